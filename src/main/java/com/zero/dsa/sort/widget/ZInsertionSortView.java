/*
 * ViewGroup that shows a row of number labels and animates one insertion-sort step. The label at
 * fromIndex rises, slides to toIndex while the labels between shift right by one slot, then drops
 * into place. startAnim picks the path: equal indexes run a one-second blink of that label, and
 * other pairs run a three-second move. The move animator's integer value is mapped to animPhase
 * 1–3 and moveFraction, which onLayout reads to place children. When either animator ends, the
 * phase returns to 0, the indexes to -1, the colours are reset and the AnimEndListener is
 * notified; after a move, moveChild first does the real reorder.
 */
package com.zero.dsa.sort.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listener.AnimEndListener;

import com.zero.dsa.R;

public class ZInsertionSortView extends ViewGroup {

	private int childWidth;
	private int childHeight;
	private int childMargin;
	private int topBlank;
	private float moveFraction;
	/**
	 * 0 is the resting layout, 1 lift, 2 horizontal slide, 3 drop and 4 blink; onLayout has no
	 * branch for 4, so children keep their last positions while blinking.
	 */
	private int animPhase;
	private ValueAnimator moveAnimator;
	private ValueAnimator fadeAnimator;
	/**
	 * Runs 0 to 100 from fadeAnimator and is read only by highlightByFraction.
	 */
	private int colorFraction;
	private int fromIndex = -1;
	private int toIndex = -1;

	private AnimEndListener animEndListener;

	public ZInsertionSortView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZInsertionSortView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		animPhase = 0;
		init();
	}

	private void init() {
		setWillNotDraw(false);
		Resources res = getResources();
		childWidth = res.getDimensionPixelSize(R.dimen.insertion_sort_view_child_width);
		childHeight = res.getDimensionPixelSize(R.dimen.insertion_sort_view_child_height);
		childMargin = res.getDimensionPixelSize(R.dimen.insertion_sort_view_child_margin);
		topBlank = res.getDimensionPixelSize(R.dimen.insertion_sort_view_top_blank);
		initAnimators();
	}

	private void initAnimators() {
		// The range -30..130 splits into lift (-30, 0), slide [0, 100] and drop (100, 130]; the
		// exact start value -30 matches no branch and leaves the phase unchanged.
		moveAnimator = ValueAnimator.ofInt(-30, 130);
		moveAnimator.setDuration(3000);
		moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				// 上移，按 20 等分
				if (value > -30 && value < 0) {
					animPhase = 1;
					// The lift divides by 20 over a span of 30, so it finishes at value -10 and is
					// clamped at 1 for the rest of the span; the drop works the same way,
					// finishing at 120.
					moveFraction = (float) (value + 30) / 20;
					if (moveFraction > 1.0f)
						moveFraction = 1.0f;
				}
				// 左移，按 100 等分
				else if (value >= 0 && value <= 100) {
					animPhase = 2;
					// Value 50 gives phase 2 with fraction 0.5.
					moveFraction = (float) value / 100;
				}
				// 下移，按 20 等分
				else if (value > 100 && value <= 130) {
					animPhase = 3;
					moveFraction = (float) (value - 100) / 20;
					if (moveFraction > 1.0f)
						moveFraction = 1.0f;
				}
				requestLayout();
			}
		});
		moveAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The real reorder happens only after the drop, so the final layout in phase 0
				// matches the position the label was animated to.
				moveChild(fromIndex, toIndex);
				animPhase = 0;
				fromIndex = -1;
				toIndex = -1;
				resetColors();
				if (animEndListener != null)
					animEndListener.animEnd(ZInsertionSortView.this);
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		fadeAnimator = ValueAnimator.ofInt(0, 100);
		fadeAnimator.setDuration(1000);
		fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				colorFraction = (int) animation.getAnimatedValue();
				invalidate();
			}
		});
		fadeAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				animPhase = 0;
				fromIndex = -1;
				toIndex = -1;
				colorFraction = 0;
				resetColors();
				if (animEndListener != null)
					animEndListener.animEnd(ZInsertionSortView.this);
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
	}

	private void resetColors() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setBackgroundResource(R.drawable.dark_blue_stroke_blue_solid_radius_1);
		}
	}

	private void highlightByFraction() {
		View child = getChildAt(fromIndex);
		// The label is blue for values in (0,25) and (50,75) and orange in (25,50) and (75,100),
		// so it blinks twice; at the exact values 0, 25, 50, 75 and 100 it keeps the orange set by
		// onDraw.
		if ((colorFraction > 0 && colorFraction < 25) || (colorFraction > 50 && colorFraction < 75)) {
			child.setBackgroundResource(R.drawable.dark_blue_stroke_blue_solid_radius_1);
		} else if ((colorFraction > 25 && colorFraction < 50) || (colorFraction > 75 && colorFraction < 100)) {
			child.setBackgroundResource(R.drawable.dark_blue_stroke_orange_solid_radius_1);
		}
	}

	public void addNumber(int number) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		TextView view = (TextView) inflater.inflate(R.layout.include_bubble_sort_child, null);
		view.setText(String.valueOf(number));
		addView(view, new ViewGroup.LayoutParams(childWidth, childHeight));
	}

	public void addNumbers(int[] nums) {
		for (int i = 0; i < nums.length; i++)
			addNumber(nums[i]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// On every draw the label at fromIndex is painted orange and the rest blue; in phase 4
			// highlightByFraction then overrides the fromIndex label.
			child.setBackgroundResource(i == fromIndex ? R.drawable.dark_blue_stroke_orange_solid_radius_1 : R.drawable.dark_blue_stroke_blue_solid_radius_1);
		}
		if (animPhase == 4)
			highlightByFraction();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int top = topBlank;
		int left;
		if (animPhase == 0) {
			left = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.layout(left, top, left + childWidth, top + childHeight);
				left += childWidth + childMargin;
			}
		} else if (animPhase == 1) {
			left = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (fromIndex == i) {
					// The lift moves the label from topBlank up by topBlank * moveFraction,
					// reaching y = 0 at fraction 1.
					int distance = (int) ((0 - topBlank) * moveFraction);
					child.layout(left, top + distance, left + childWidth, top + childHeight + distance);
				} else {
					child.layout(left, top, left + childWidth, top + childHeight);
				}
				left += childWidth + childMargin;
			}
		} else if (animPhase == 2) {
			left = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (fromIndex == i) { // 左标
					// For fromIndex 4, toIndex 1, width 40, margin 10 and fraction 0.5, distance
					// is (1-4) * 50 * 0.5 = -75 px; the label stays at y = 0, where the lift left
					// it.
					int distance = (int) ((toIndex - fromIndex) * (childWidth + childMargin) * moveFraction);
					child.layout(left + distance, 0, left + childWidth + distance, childHeight);
				} else if (i >= toIndex && i < fromIndex) { // 被左标右移
					int distance = (int) ((childWidth + childMargin) * moveFraction);
					child.layout(left + distance, top, left + childWidth + distance, top + childHeight);
				} else {
					child.layout(left, top, left + childWidth, top + childHeight);
				}
				left += childWidth + childMargin;
			}
		} else if (animPhase == 3) {
			left = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (fromIndex == i) { // 左标
					int distance1 = (toIndex - fromIndex) * (childWidth + childMargin);
					// The label stays at its target slot horizontally and descends from y = 0 to
					// topBlank as the fraction goes to 1.
					int distance2 = (int) (topBlank * moveFraction);
					child.layout(left + distance1, distance2, left + childWidth + distance1, distance2 + childHeight);
				} else if (i >= toIndex && i < fromIndex) { // 被左标右移
					int distance = childWidth + childMargin;
					child.layout(left + distance, top, left + childWidth + distance, top + childHeight);
				} else {
					child.layout(left, top, left + childWidth, top + childHeight);
				}
				left += childWidth + childMargin;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		if (count == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Width follows the same formula as the bubble view, and the height adds topBlank for the
		// strip the lifted label passes through.
		setMeasuredDimension(childWidth * count + childMargin * (count - 1), childHeight + topBlank);
	}

	/**
	 * 不带动画移动标
	 */
	public void moveChild(int from, int to) {
		// For A,B,C,D,E, moveChild(3, 1) removes D, giving A,B,C,E, then inserts it at 1, giving
		// A,D,B,C,E, the same order the animation shows.
		final View child = getChildAt(from);
		removeViewAt(from);
		addView(child, to);
		this.requestLayout();
	}

	/**
	 * 开始移动标
	 */
	public void startAnim(int from, int to) {
		fromIndex = from;
		toIndex = to;
		// The blink sets phase 4 before starting so onDraw uses highlightByFraction; the move path
		// leaves the phase to the update listener.
		if (from == to) {
			animPhase = 4;
			fadeAnimator.start();
		} else
			moveAnimator.start();
	}

	public void setNumbers(int[] nums) {
		removeAllViews();
		addNumbers(nums);
	}

	/**
	 * Only the move animator is affected; the blink stays 1000 ms, and because phases are mapped
	 * from the animated value, their proportions stay the same at any duration.
	 */
	public void setAnimDuring(int during) {
		moveAnimator.setDuration(during);
	}

	public void setAnimEndListener(AnimEndListener animEndListener) {
		this.animEndListener = animEndListener;
	}
}
