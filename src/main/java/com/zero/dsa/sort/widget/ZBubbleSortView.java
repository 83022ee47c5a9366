/*
 * ViewGroup that lays number labels out in one row below a gap of arrowHeight and animates
 * swapping two of them. startSwap records the pair and runs a ValueAnimator whose fraction
 * onLayout reads, sliding the left label right and the right label left. When the animation ends,
 * swapChildren reorders the real children, both indexes return to -1, and the AnimEndListener is
 * told so the caller can run its next step. highlight stores two indexes that onDraw paints orange
 * while every other label is painted blue.
 */
package com.zero.dsa.sort.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listener.AnimEndListener;

import com.zero.dsa.R;

import java.util.Arrays;
import java.util.List;

public class ZBubbleSortView extends ViewGroup {

	private ValueAnimator swapAnimator;
	private int childWidth;
	private int childHeight;
	private int childMargin;
	private int arrowHeight;
	/**
	 * -1 for both indexes means no swap is running; no child index equals -1, and toIndex -
	 * fromIndex is 0, so onLayout places every child in its own slot.
	 */
	private int fromIndex = -1;
	private int toIndex = -1;
	private float animFraction;
	private AnimEndListener animEndListener;
	private Integer[] highlightIndexes;

	public ZBubbleSortView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZBubbleSortView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		childWidth = getResources().getDimensionPixelSize(R.dimen.bubble_sort_view_child_width);
		childHeight = getResources().getDimensionPixelOffset(R.dimen.bubble_sort_view_child_height);
		childMargin = getResources().getDimensionPixelOffset(R.dimen.bubble_sort_view_child_margin);
		arrowHeight = getResources().getDimensionPixelOffset(R.dimen.bubble_sort_view_arrow_height);
		initAnimator();
	}

	private void initAnimator() {
		swapAnimator = ValueAnimator.ofFloat(0f, 1f);
		swapAnimator.setDuration(1000);
		swapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animFraction = (float) animation.getAnimatedValue();
				// requestLayout rather than invalidate, because label positions are computed in
				// onLayout.
				requestLayout();
			}
		});
		swapAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				// At fraction 1 the two labels sit in each other's slots, so swapping the children
				// and clearing the indexes leaves them where they already are, with no visible
				// jump.
				swapChildren(fromIndex, toIndex);
				fromIndex = -1;
				toIndex = -1;
				if (animEndListener != null)
					animEndListener.animEnd(ZBubbleSortView.this);
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
	}

	public void addNumber(int number) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		TextView view = (TextView) inflater.inflate(R.layout.include_bubble_sort_child, null);
		view.setText(String.valueOf(number));
		addView(view, new LayoutParams(childWidth, childHeight));
	}

	public void addNumbers(int[] nums) {
		for (int i = 0; i < nums.length; i++)
			addNumber(nums[i]);
	}

	public void resetColors(){
		highlightIndexes = null;
		for (int i = 0; i < getChildCount(); i++){
			getChildAt(i).setBackgroundResource(R.drawable.dark_blue_stroke_blue_solid_radius_1);
		}
	}

	public void setNumbers(int[] nums) {
		removeAllViews();
		addNumbers(nums);
	}

	/**
	 * 高亮显示两个位置，并重绘
	 */
	public void highlight(int index1, int index2) {
		highlightIndexes = new Integer[2];
		highlightIndexes[0] = index1;
		highlightIndexes[1] = index2;
		invalidate();
	}

	/**
	 * 开始交换动画
	 */
	public void startSwap(int index1, int index2) {
		// Sorting the pair makes fromIndex always the left label: startSwap(5, 2) gives fromIndex
		// 2 and toIndex 5.
		fromIndex = Math.min(index1, index2);
		toIndex = Math.max(index1, index2);
		swapAnimator.start();
	}

	/**
	 * 不带动画交换View
	 */
	public void swapChildren(int index1, int index2) {
		View child1 = getChildAt(index1);
		View child2 = getChildAt(index2);
		// The higher index is removed first so the lower index still points at the right child,
		// and the lower slot is refilled first so the higher insert lands correctly: for A,B,C,D
		// with 1 and 3 the steps give A,B,C then A,C then A,D,C then A,D,C,B.
		if (index1 < index2) {
			removeViewAt(index2);
			removeViewAt(index1);
			addView(child2, index1);
			addView(child1, index2);
		} else {
			removeViewAt(index1);
			removeViewAt(index2);
			addView(child1, index2);
			addView(child2, index1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getChildCount();
		// Backgrounds change here only while a highlight is set, and resetColors clears it; the
		// Integer array lets contains(i) match through autoboxing.
		if (highlightIndexes != null){
			List<Integer> list = Arrays.asList(highlightIndexes);
			for (int i = 0; i < count; i++){
				View child = getChildAt(i);
				child.setBackgroundResource(list.contains(i) ? R.drawable.dark_blue_stroke_orange_solid_radius_1
						: R.drawable.dark_blue_stroke_blue_solid_radius_1);
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int childLeft = 0;
		// Every label starts arrowHeight below the top, leaving that strip empty.
		int childTop = arrowHeight;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// For fromIndex 1, toIndex 3, width 40, margin 10 and fraction 0.5, distance is 2 * 50
			// * 0.5 = 50 px, added to the left label and subtracted from the right one.
			int distance = (int) ((toIndex - fromIndex) * (childWidth + childMargin) * animFraction);
			if (i == fromIndex) { // 左标
				child.layout(childLeft + distance, childTop, childLeft + distance + childWidth, childTop + childHeight);
			} else if (i == toIndex) { // 右标
				child.layout(childLeft - distance, childTop, childLeft - distance + childWidth, childTop + childHeight);
			} else {
				child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
			}
			childLeft += childWidth + childMargin;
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
		// The measure specs are ignored: 3 children of width 40 with margin 10 measure 3*40 + 2*10
		// = 140 px wide, with no trailing margin.
		setMeasuredDimension(childWidth * count + childMargin * (count - 1), childHeight + arrowHeight);
	}

	public void setAnimEndListener(AnimEndListener animEndListener) {
		this.animEndListener = animEndListener;
	}

	/**
	 * This changes the length of later swaps; the default set in initAnimator is 1000 ms.
	 */
	public void setDuring(int duration){
		swapAnimator.setDuration(duration);
	}
}
