/*
 * Shows quick sort partitioning as one row of number cells, with a pivot arrow above and low and
 * high arrows below. startPartition marks a range and its low, high and pivot positions, then
 * blinks the range cells. startSwap slides two cells past each other, reorders the child views to
 * match, then pulses the pivot cell. Each of these two calls ends in one AnimEndListener callback,
 * where the caller issues its next step. The marker indexes, the range and the swap pair are
 * shared fields read by onDraw and onLayout.
 */
package com.zero.dsa.sort.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listener.AnimEndListener;

import com.zero.dsa.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.DrawUtils;

public class ZQuickSortView extends ViewGroup
{
	private int childWidth;
	private int childHeight;
	private int childMargin;
	private int topBlank;
	private int bottomBlank;

	private int textSize;
	
	/**
	 * -1 means no marker: each draw method returns early and no child matches in onDraw.
	 */
	private int pivotIndex = -1;
	private int lowIndex = -1;
	private int highIndex = -1;

	/**
	 * Length of each marker arrow; topBlank and bottomBlank leave room for the arrows and their
	 * labels.
	 */
	private int arrowHeight;

	private Paint highTextPaint;
	private Paint highArrowPaint;

	private Paint pivotTextPaint;
	private Paint pivotArrowPaint;
	
	private AnimEndListener animEndListener;
	
	/**
	 * Read each time a pulse or blink is built, so the setters affect only the next animation.
	 */
	private int pivotAnimDuration;
	private int rangeAnimDuration;

	private ValueAnimator swapAnimator;
	private float swapProgress;
	/**
	 * Child indexes being swapped, with swapFrom the lower; -1 for both makes onLayout move
	 * nothing.
	 */
	private int swapFrom = -1;
	private int swapTo = -1;
	
	/**
	 * Inclusive range tinted in onDraw; cleared when the range blink ends.
	 */
	private int rangeStart = -1;
	private int rangeEnd = -1;
	
	public ZQuickSortView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ZQuickSortView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		initFields();
	}

	private void drawHighMarker(Canvas canvas)
	{
		if (-1 == highIndex)
		{
			return;
		}

		// Centre of the high cell: with 40 px cells and 10 px margins, index 2 gives 2 * 50 + 20 =
		// 120. The arrow starts arrowHeight below the cells and points up to their bottom edge.
		int highMarkerBeginX = highIndex * (childWidth + childMargin) + childWidth / 2;
		int highMarkerBeginY = topBlank + childHeight + arrowHeight;
		int highMarkerEndX = highMarkerBeginX;
		int highMarkerEndY = topBlank + childHeight;

		DrawUtils.drawArrow(canvas, highMarkerBeginX, highMarkerBeginY, highMarkerEndX, highMarkerEndY, highArrowPaint);

		Rect rect = new Rect();
		highTextPaint.getTextBounds("high", 0, 4, rect);
		// The label is centred on the arrow with its baseline one text height below the arrow
		// tail, so it sits under the arrow.
		canvas.drawText("high", highMarkerBeginX - rect.width() / 2, highMarkerBeginY + rect.height(), highTextPaint);
	}
	
	private void drawLowMarker(Canvas canvas)
	{
		if (-1 == lowIndex)
		{
			return;
		}

		int markerBeginX = lowIndex * (childWidth + childMargin) + childWidth / 2;
		int markerBeginY = topBlank + childHeight + arrowHeight;
		int markerEndX = markerBeginX;
		int markerEndY = topBlank + childHeight;

		// Uses the same paints as the high marker and differs only in its label.
		DrawUtils.drawArrow(canvas, markerBeginX, markerBeginY, markerEndX, markerEndY, highArrowPaint);

		Rect rect = new Rect();
		highTextPaint.getTextBounds("low", 0, 3, rect);
		canvas.drawText("low", markerBeginX - rect.width() / 2, markerBeginY + rect.height(), highTextPaint);
	}

	private void drawPivotMarker(Canvas canvas)
	{
		if (-1 == pivotIndex)
		{
			return;
		}

		int markerBeginX = pivotIndex * (childWidth + childMargin) + childWidth / 2;
		// The pivot arrow sits in the top blank and points down at the top edge of the row; the
		// label baseline is at the tail, so the text sits above it.
		int markerBeginY = topBlank - arrowHeight;
		int markerEndX = markerBeginX;
		int markerEndY = topBlank;

		DrawUtils.drawArrow(canvas, markerBeginX, markerBeginY, markerEndX, markerEndY, pivotArrowPaint);

		Rect rect = new Rect();
		pivotTextPaint.getTextBounds("pivot", 0, 5, rect);
		canvas.drawText("pivot", markerBeginX - rect.width() / 2, markerBeginY, pivotTextPaint);
	}

	private void initFields()
	{
		setWillNotDraw(false);
		
		Resources res = getResources();

		childWidth = res.getDimensionPixelSize(R.dimen.quick_sort_view_child_width);
		childHeight = res.getDimensionPixelSize(R.dimen.quick_sort_view_child_height);
		childMargin = res.getDimensionPixelSize(R.dimen.quick_sort_view_child_margin);
		topBlank = res.getDimensionPixelSize(R.dimen.quick_sort_view_top_blank);
		bottomBlank = res.getDimensionPixelOffset(R.dimen.quick_sort_view_bottom_blank);
		arrowHeight = res.getDimensionPixelSize(R.dimen.quick_sort_view_arrow_height);
		
		textSize = getResources().getDimensionPixelSize(R.dimen.quick_sort_view_text_size);
		
		pivotAnimDuration = 2000;
		
		rangeAnimDuration = 1500;
	
		initPaints();
		
		initSwapAnimator();
	}

	private void initSwapAnimator()
	{
		swapAnimator = ValueAnimator.ofFloat(0, 1.0f);
		// Default swap time; setSwapAnimDuring replaces it.
		swapAnimator.setDuration(1100);
		swapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				swapProgress = (Float) animation.getAnimatedValue();
				// Each frame re-runs onLayout, which offsets the two swapping cells by
				// swapProgress.
				requestLayout();
			}
		});
	
		swapAnimator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}
	
			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}
	
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Reorders the child views so each cell's index matches its new place; the chained
				// pivot pulse is what reports the end to the caller.
				swapChildren(swapFrom, swapTo);
				// With both indexes -1 the offset in onLayout is zero even though swapProgress
				// stays at 1, so the reordered cells sit at their own slots.
				swapFrom = -1;
				swapTo = -1;
				
				animatePivot();
			}
	
			@Override
			public void onAnimationCancel(Animator animation)
			{
			}
		});
	}
	
	private void initPaints()
	{
		highTextPaint = new Paint();
		highTextPaint.setColor(getResources().getColor(R.color.text_color_code_highlight));
		highTextPaint.setTextSize(textSize);

		highArrowPaint = new Paint();
		highArrowPaint.setColor(getResources().getColor(R.color.text_color_code_highlight));
		highArrowPaint.setStrokeWidth(2);

		pivotTextPaint = new Paint();
		pivotTextPaint.setColor(getResources().getColor(R.color.app_common_color));
		pivotTextPaint.setTextSize(textSize);
		
		pivotArrowPaint = new Paint();
		pivotArrowPaint.setColor(getResources().getColor(R.color.app_common_color));
		pivotArrowPaint.setStrokeWidth(2);

	}

	/**
	 * pivot动画
	 */
	private void animatePivot()
	{
		// Keyframes are spread evenly over the duration: two shrink-and-grow pulses that end at
		// normal size.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.3f, 0.9f, 1.3f, 1.0f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.3f, 0.9f, 1.3f, 1.0f);
		// Targets the child at pivotIndex after the swap reorder, so the pulse lands on whichever
		// cell now holds that index.
		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(getChildAt(pivotIndex), pvhX, pvhY);
		oa.setDuration(pivotAnimDuration);
		oa.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animator animation)
			{
				if (null != animEndListener)
				{
					animEndListener.animEnd(ZQuickSortView.this);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation)
			{
			}
		});
		oa.start();
	}
	
	/**
	 * 范围动画
	 * @param rangeStart 范围起始位置
	 * @param rangeEnd 范围结束位置
	 */
	private void animateRange(int rangeStart, int rangeEnd)
	{
		List<Animator> list = new ArrayList<Animator>();

		AnimatorSet as = new AnimatorSet();
		for (int i = rangeStart; i <= rangeEnd; ++i)
		{
			// Each cell fades out and in twice, ending fully visible.
			float[] values = new float[] { 0, 1.0f, 0, 1.0f };
			ObjectAnimator appearOa = ObjectAnimator.ofFloat(getChildAt(i), "alpha", values);
			list.add(appearOa);
		}
		// The set's duration is applied to every child animator, so all cells blink in step.
		as.setDuration(rangeAnimDuration);
		as.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// The parameters shadow the fields, hence this.; with the range cleared, its tint
				// goes away when the view next draws.
				ZQuickSortView.this.rangeStart = -1;
				ZQuickSortView.this.rangeEnd = -1;
				
				if (null != animEndListener)
				{
					animEndListener.animEnd(ZQuickSortView.this);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
			}
		});
		as.playTogether(list);
		as.start();
	}
	
	/**
	 * 添加一个显示数值的子视图
	 * @param data 数值
	 */
	public void addChild(int data)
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
	 * 初始化子视图
	 * @param data
	 */
	public void addChildren(int[] data)
	{
		for (int i = 0; i < data.length; ++i)
		{
			addChild(data[i]);
		}
	}
	
	/**
	 * 清除标记 预备下次使用
	 */
	public void clearMarkers()
	{
		// Resets only the three markers; the range and the cells stay.
		lowIndex = -1;
		highIndex = -1;
		pivotIndex = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i)
		{
			View child = getChildAt(i);
			// Colour priority: pivot, then low or high, then range, else the plain fill.
			if (i == pivotIndex)
			{
				child.setBackgroundResource(R.drawable.dark_blue_stroke_cyan_solid_radius_1);
			}
			else if (i == lowIndex || i == highIndex)
			{
				child.setBackgroundResource(R.drawable.dark_blue_stroke_orange_solid_radius_1);
			}
			else if (i >= rangeStart && i <= rangeEnd)
			{
				child.setBackgroundResource(R.drawable.dark_blue_stroke_deep_blue_soild_radius_1);
			}
			else
			{
				child.setBackgroundResource(R.drawable.dark_blue_stroke_blue_solid_radius_1);
			}
		}

		// The markers go in the blank bands above and below the cell row.
		drawLowMarker(canvas);
		drawHighMarker(canvas);
		drawPivotMarker(canvas);
	}

	/**
	 * 布局
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childLeft = 0;
		// Cells sit in one row below the top blank that holds the pivot marker.
		int childTop = topBlank;

		int childCount = getChildCount();
		
		// 交换动画期间，swapFrom 与 swapTo 两个子视图按进度向对方的位置移动
		for (int i = 0; i < childCount; ++i)
		{
			View child = getChildAt(i);
			
			int deltaOffset = 0;
			// startSwap orders the pair, so this offset is never negative: swapFrom moves right
			// and swapTo left by the same amount. With indexes 1 and 4, a 50 px step and progress
			// 0.5 it is (int) (3 * 50 * 0.5) = 75; at progress 1 each cell reaches the other's
			// slot.
			deltaOffset = (int) ((swapTo - swapFrom) * (childWidth + childMargin) * swapProgress);

			if (i == swapFrom)
			{
				child.layout(childLeft + deltaOffset, childTop, childLeft + deltaOffset + childWidth, childTop + childHeight);
			}
			else if (i == swapTo)
			{
				child.layout(childLeft - deltaOffset, childTop, childLeft - deltaOffset + childWidth, childTop + childHeight);
			}
			else
			{
				child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
			}

			childLeft += childWidth + childMargin;
		}
	}

	/**
	 * 根据数组个数决定自身宽高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int childCount = getChildCount();
		if (0 == childCount)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			measureChildren(widthMeasureSpec, heightMeasureSpec);

			// Width fits the cells exactly; height adds the blanks that hold the markers.
			int width = childCount * childWidth + (childCount - 1) * childMargin;
			int height = topBlank + childHeight + bottomBlank;

			setMeasuredDimension(width, height);
		}
	}

	public void setAnimEndListener(AnimEndListener animEndListener)
	{
		this.animEndListener = animEndListener;
	}
	
	/**
	 * 设置high标记的位置
	 * @param high
	 */
	public void setHigh(int high)
	{
		this.highIndex = high;
		invalidate();
	}

	/**
	 * 设置low标记的位置
	 * @param low
	 */
	public void setLow(int low)
	{
		this.lowIndex = low;
		invalidate();
	}

	/**
	 * 设置pivot标记的位置
	 * @param pivot
	 */
	public void setPivot(int pivot)
	{
		this.pivotIndex = pivot;
		invalidate();
	}

	public void setPivotAnimDuring(int during)
	{
		pivotAnimDuration = during;
	}

	public void setRangeAnimDuring(int during)
	{
		rangeAnimDuration = during;
	}

	public void setSwapAnimDuring(int during)
	{
		// Unlike the other two durations, this sets the animator directly and applies from its
		// next start.
		swapAnimator.setDuration(during);
	}
	
	/**
	 * 重置数据 预备下次展示
	 * @param data
	 */
	public void setData(int[] data)
	{
		// Replaces every cell; the markers and range are left as they are.
		removeAllViews();
		addChildren(data);
	}

	public void startSwap(int swapFrom, int swapTo, int pivot)
	{
		// Ordering the pair keeps the onLayout offset non-negative, so the lower cell moves right.
		this.swapFrom = Math.min(swapFrom, swapTo);
		this.swapTo = Math.max(swapFrom, swapTo);
		
		// Set before the swap because the pulse after it animates the cell at this index.
		setPivot(pivot);

		swapAnimator.start();
	}

	public void swapChildren(int swapFrom, int swapTo)
	{
		// Both views are fetched before any removal, because a removal shifts the indexes of later
		// children.
		View childFrom = getChildAt(swapFrom);
		View childTo = getChildAt(swapTo);

		// The higher index is removed first so the lower index still points at the same view. The
		// lower slot is filled first so the higher index is correct when the second view is
		// inserted. Example: swapping 1 and 3 removes 3, then 1, adds childTo at 1, then childFrom
		// at 3. Equal indexes change nothing.
		if (swapFrom < swapTo)
		{
			removeViewAt(swapTo);
			removeViewAt(swapFrom);

			addView(childTo, swapFrom);
			addView(childFrom, swapTo);
		}
		else if (swapFrom > swapTo)
		{
			removeViewAt(swapFrom);
			removeViewAt(swapTo);

			addView(childFrom, swapTo);
			addView(childTo, swapFrom);
		}
	}

	public void startPartition(int goSortStart, int goSortEnd, int pivot)
	{
		this.rangeStart = goSortStart;
		this.rangeEnd = goSortEnd;
		setLow(goSortStart);
		setHigh(goSortEnd);
		setPivot(pivot);
		
		// A range of two or more cells blinks; a single cell or an empty range only waits one
		// second, so the caller still gets one callback.
		if (goSortStart < goSortEnd)
		{
			animateRange(rangeStart, rangeEnd);
		}
		else
		{
			postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					if (null != animEndListener)
					{
						animEndListener.animEnd(ZQuickSortView.this);
					}
				}
			}, 1000);
		}
	}
}
