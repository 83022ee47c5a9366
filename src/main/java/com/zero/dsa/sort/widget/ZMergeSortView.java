/*
 * Animates one merge step of merge sort as a strip of number cells in two rows. highlightRange
 * tints the cells of the range being merged and waits on a timer. Each animateInsert slides one
 * cell from its top-row place down to its merged slot in the bottom row and records the move in
 * targetPositions. animateMerge then lifts every moved cell back up, and when it finishes the
 * cells are rebuilt from the merged array. One listener object receives the end of all three
 * animators and reports it through AnimEndListener, so the caller starts each step from that
 * callback.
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

import java.util.Set;
import java.util.TreeMap;

public class ZMergeSortView extends ViewGroup implements Animator.AnimatorListener
{
	/**
	 * Serves only as a timed pause after highlightRange; it has no update listener, and its end is
	 * what reaches the caller.
	 */
	private ValueAnimator rangeAnimator;

	/**
	 * Inclusive range of tinted child indexes; -1 for both tints nothing because no child index is
	 * negative.
	 */
	private int rangeStart = -1;
	private int rangeEnd = -1;

	private ValueAnimator insertAnimator;
	private float insertProgress;
	/**
	 * Bottom-row slot of the cell now sliding; only that entry of targetPositions follows
	 * insertProgress.
	 */
	private int insertIndex = -1;

	private ValueAnimator mergeAnimator;
	private float mergeProgress;

	/**
	 * Before animateMerge this is the array the cells were built from, which indexOfValue
	 * searches; afterwards it is the merged array used to rebuild the cells.
	 */
	private int[] data;

	/**
	 * Maps a bottom-row slot to the child index of the cell moved there; TreeMap hands the slots
	 * to onLayout in ascending order.
	 */
	private TreeMap<Integer, Integer> targetPositions;

	private int childWidth;
	private int childHeight;
	private int horizontalMargin;
	private int verticalMargin;
	
	/**
	 * 0 idle, 1 range highlight, 2 insert slide, 3 merge lift; onLayout and onAnimationEnd branch
	 * on it.
	 */
	private int animState = 0;
	
	private AnimEndListener animEndListener;

	public ZMergeSortView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ZMergeSortView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		initFromResources();
	}
	
	private void addChild(int data)
	{
		// With no parent the inflated root must be a TextView for the cast below, and its XML size
		// is not applied, so fixed cell-size params are set here.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.include_bubble_sort_child, null);
		((TextView) v).setText(String.valueOf(data));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(childWidth, childHeight);
		v.setLayoutParams(lp);
		addView(v);
	}
		
	/**
	 * Returns the first index holding value whose cell is not already moving, so equal values
	 * take their cells in order. With no match it returns 0.
	 */
	private int indexOfValue(int value)
	{
		for (int i = 0; i < data.length; ++i)
		{
			if (value == data[i] && !targetPositions.containsValue(i))
			{
				return i;
			}
		}
		
		return 0;
	}
	
	private void initFromResources()
	{
		// ViewGroups skip onDraw unless this is cleared, and onDraw is where the range tint is
		// applied.
		setWillNotDraw(false);
		
		Resources res = getResources();
		childWidth = res.getDimensionPixelSize(R.dimen.merge_sort_view_child_width);
		childHeight = res.getDimensionPixelOffset(R.dimen.merge_sort_view_child_height);
		horizontalMargin = res.getDimensionPixelOffset(R.dimen.merge_sort_view_horizontal_margin);
		verticalMargin = res.getDimensionPixelOffset(R.dimen.merge_sort_view_vertical_margin);

		initAnimators();

		targetPositions = new TreeMap<Integer, Integer>();
	}
	
	private void initAnimators()
	{
		rangeAnimator = ValueAnimator.ofFloat(0, 1.0f);
		rangeAnimator.setDuration(1000);
		rangeAnimator.addListener(this);
		
		insertAnimator = ValueAnimator.ofFloat(0, 1.0f);
		insertAnimator.setDuration(600);
		insertAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{

			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				insertProgress = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});

		insertAnimator.addListener(this);

		mergeAnimator = ValueAnimator.ofFloat(0, 1.0f);
		mergeAnimator.setDuration(800);
		mergeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{

			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				mergeProgress = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		
		mergeAnimator.addListener(this);
	}

	/**
	 * 初始化视图时调用
	 * @param data 数据
	 */
	public void setData(int[] data)
	{
		// The array reference is kept as is, and one cell is appended per value after any existing
		// children; resetData removes the old ones first.
		this.data = data;
		for (int i = 0; i < data.length; ++i)
		{
			addChild(data[i]);
		}
	}

	public void highlightRange(int start, int end)
	{
		rangeStart = start;
		rangeEnd = end;
		
		rangeAnimator.start();
		
		animState = 1;
		
		// Repaints so onDraw applies the new range tint at once.
		invalidate();
	}
	
	public void animateInsert(int zInsert, int value)
	{
		insertIndex = zInsert;
		// Source is the first unmoved top-row cell holding value; with data {5, 2, 2} and value 2,
		// the first insert takes child 1 and a later one child 2.
		targetPositions.put(zInsert, indexOfValue(value));

		insertAnimator.start();
		
		animState = 2;
	}
	
	public void animateMerge(int[] data)
	{
		// The cells keep their old order during the lift; this array is used only in
		// onAnimationEnd to rebuild them.
		this.data = data;
		mergeAnimator.start();
		
		animState = 3;
	}
	
	/**
	 * 将数组重置成当前数组的样子
	 * @param data 需要设成的数组
	 */
	public void resetData(int[] data)
	{
		removeAllViews();
		setData(data);
	}
	
	@Override
	public void onAnimationCancel(Animator animation)
	{
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Only after the merge step are the children rebuilt from the merged array and
		// targetPositions emptied, so the next layout puts every cell back in the top row in its
		// new order. The listener is notified below, after this rebuild.
		if (3 == animState)
		{
			mergeProgress = 0.0f;
			rangeStart = -1;
			rangeEnd = -1;
			resetData(data);
			
			targetPositions.clear();
		}
		
		// animState returns to 0 after every animator end, including the range and insert steps,
		// before the listener can start the next step.
		animState = 0;
		
		if (null != animEndListener)
		{
			animEndListener.animEnd(this);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i)
		{
			View child = getChildAt(i);
			if (i >= rangeStart && i <= rangeEnd)
			{
				child.setBackgroundResource(R.drawable.dark_blue_stroke_orange_solid_radius_1);
			}
			else
			{
				child.setBackgroundResource(R.drawable.dark_blue_stroke_blue_solid_radius_1);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childLeft = 0;
		int childTop = 0;
		
		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i)
		{
			View child = getChildAt(i);
			
			// Unmoved cells stay at top-row slot i; childLeft advances for moved ones too, so
			// every slot keeps its x position.
			if (!targetPositions.keySet().contains(i))
			{
				child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
			}
			childLeft += childWidth + horizontalMargin;
		}
		
		Set<Integer> s = targetPositions.keySet();
		for (int key : s)
		{
			int value = targetPositions.get(key);
			
			View child = getChildAt(value);
			// Only the cell being inserted follows insertProgress; cells inserted earlier stay put
			// through the last branch.
			if (2 == animState && key == insertIndex)
			{
				int left = value * (childWidth + horizontalMargin);
				// Slides x from the top-row slot to the target slot; with a 50 px step, value 3
				// and key 1 at progress 0.5 give 150 + (1 - 3) * 50 * 0.5 = 100.
				left += (int) ((key - value) * (childWidth + horizontalMargin) * insertProgress);
				// Drops from y 0 to the bottom row at childHeight + verticalMargin.
				int top = (int) ((childHeight + verticalMargin) * insertProgress);
				
				child.layout(left, top, left + childWidth, top + childHeight);
			}
			else if (3 == animState)
			{
				// The offset grows from 0 to minus one row, so each moved cell rises from the
				// bottom row at progress 0 to y 0 at progress 1.
				int top = -(int) ((childHeight + verticalMargin) * mergeProgress);
				int left = key * (childWidth + horizontalMargin);
				child.layout(left, top + childHeight + verticalMargin, left + childWidth, top + childHeight + verticalMargin + childHeight);
			}
			else
			{
				int left = key * (childWidth + horizontalMargin);

				child.layout(left, childHeight + verticalMargin, left + childWidth, childHeight + verticalMargin + childHeight);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int childCount = getChildCount();
		if (0 == childCount)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			measureChildren(widthMeasureSpec, heightMeasureSpec);

			// One row wide and two rows tall; 5 cells of 40 px with 10 px margins give 5 * 40 + 4
			// * 10 = 240 px.
			int width = childCount * childWidth + (childCount - 1) * horizontalMargin;
			int height = 2 * (childHeight + verticalMargin);
			
			setMeasuredDimension(width, height);
		}
	}

	public void setAnimEndListener(AnimEndListener animEndListener)
	{
		this.animEndListener = animEndListener;
	}

	public void setInsertAnimDuring(int during)
	{
		// Applies from the next insert that starts.
		insertAnimator.setDuration(during);
	}

	public void setMergeAnimDuring(int during)
	{
		mergeAnimator.setDuration(during);
	}
}
