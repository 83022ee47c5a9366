/*
 * Shows a queue as a row of inflated cells between two bars, with "front" and "rear" arrows over
 * the first and last cell. addItem appends a cell without animation, enqueue appends one and fades
 * it in, and dequeue fades the first cell out and removes it when its animator ends. Both
 * animators write the shared alpha field, and state tells onDraw which child to fade and tells
 * drawLabels which arrow to slide. onAnimationEnd sets state back to NONE before it notifies the
 * optional end listener.
 */
package com.zero.dsa.stack.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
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

import app.helper.DensityUtils;
import app.helper.DrawUtils;

/**
 * 自定义队列控件
 */
public class ZQueueView extends ViewGroup implements Animator.AnimatorListener {

	private Paint linePaint;// 线条画笔
	private Paint borderPaint;// 边框画笔
	private Paint textPaint;// 文本画笔
	private int horizontalMargin;
	private int verticalMargin;
	private int borderHeight;
	/**
	 * Latest animator value: it rises from 0 to 1 during enqueue and falls from 1 to 0 during
	 * dequeue.
	 */
	private float alpha;
	private int childWidth;
	private int childHeight;
	private int offset;
	private int arrowLength;
	private int textSize;
	private int emptyTextSize;

	private AnimEndListener animEndListener;
	private ValueAnimator enterAnimator;// 入队列动画
	private ValueAnimator leaveAnimator;// 出队列动画
	private static final int NONE = -1;
	private static final int ENTER = 2;
	private static final int LEAVE = 3;
	/**
	 * Set just before an animator starts and read by onDraw, drawLabels and onAnimationEnd; NONE
	 * when no animation is running.
	 */
	private int state = NONE;

	public ZQueueView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void drawLabels(Canvas canvas) {
		final int childCount = getChildCount();

		textPaint.setTextSize(textSize);
		String frontLabel = "front";
		Rect frontLabelRect = new Rect();
		textPaint.getTextBounds("front", 0, frontLabel.length(), frontLabelRect);

		Rect rearLabelRect = new Rect();
		String rearLabel = "rear";
		textPaint.getTextBounds(rearLabel, 0, rearLabel.length(), rearLabelRect);

		int frontLabelX = offset + childWidth / 2;
		int frontLabelY = frontLabelRect.height() + 1;// 增加1的偏移
		// While the front cell leaves, the front arrow slides right by (childWidth +
		// horizontalMargin) * (1 - alpha). For example, width 60, margin 20 and alpha 0.25 shift
		// it 60 px, and at alpha 0 it reaches the second cell, which becomes child 0 once the
		// first is removed.
		if (state == LEAVE && childCount > 1) {
			frontLabelX += (int) ((childWidth + horizontalMargin) * (1f - alpha));
		}
		DrawUtils.drawArrow(canvas, frontLabelX, frontLabelY, frontLabelX, frontLabelY + arrowLength - 1, linePaint);

		// Centre of the last child; for example, 3 children with offset 10, width 60 and margin 20
		// give 10 + 160 + 30 = 200. During enqueue the arrow starts one cell to the left, over the
		// previous last cell, and slides to the new one as alpha rises.
		int rearLabelX = offset + (childWidth + horizontalMargin) * (childCount - 1) + childWidth / 2;
		int rearLabelY = frontLabelRect.height() + 1;
		if (state == ENTER && childCount > 1) {
			rearLabelX -= (int) ((childWidth + horizontalMargin) * (1f - alpha));
		}
		DrawUtils.drawArrow(canvas, rearLabelX, rearLabelY, rearLabelX, rearLabelY + arrowLength - 1, linePaint);

		// 两个标签使用同一基线
		canvas.drawText(frontLabel, frontLabelX - frontLabelRect.width() / 2, frontLabelRect.height(), textPaint);
		canvas.drawText(rearLabel, rearLabelX - rearLabelRect.width() / 2, frontLabelRect.height(), textPaint);
	}

	private void drawBorders(Canvas canvas) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// The top bar sits under the label text and arrow area, the same height that onLayout
		// leaves above the children.
		int topBorderStartY = textSize + arrowLength;
		int topBorderEndY = topBorderStartY + borderHeight;
		int bottomBorderStartY = height - borderHeight;
		int bottomBorderEndY = bottomBorderStartY + borderHeight;
		canvas.drawRect(0, topBorderStartY, 0 + width, topBorderEndY, borderPaint);
		canvas.drawRect(0, bottomBorderStartY, 0 + width, bottomBorderEndY, borderPaint);

		// An empty queue shows "Empty" between the bars in the empty text size; drawLabels sets
		// its own size back before it draws.
		if (getChildCount() == 0) {
			textPaint.setTextSize(emptyTextSize);
			String emptyLabel = "Empty";
			Rect emptyLabelRect = new Rect();
			textPaint.getTextBounds(emptyLabel, 0, emptyLabel.length(), emptyLabelRect);
			canvas.drawText(emptyLabel, (getMeasuredWidth() - emptyLabelRect.width()) / 2,
					topBorderEndY + borderHeight + (childHeight + verticalMargin * 2) / 2, textPaint);
		}
	}

	private void init(AttributeSet attrs) {
		setWillNotDraw(false);// 修改为false
		horizontalMargin = getResources().getDimensionPixelSize(R.dimen.queue_horizontal_margin);
		verticalMargin = getResources().getDimensionPixelSize(R.dimen.queue_vertical_margin);
		borderHeight = getResources().getDimensionPixelSize(R.dimen.queue_border_height);
		childWidth = getResources().getDimensionPixelSize(R.dimen.queue_child_width);
		childHeight = getResources().getDimensionPixelSize(R.dimen.queue_child_height);
		offset = getResources().getDimensionPixelOffset(R.dimen.queue_offset);
		arrowLength = getResources().getDimensionPixelSize(R.dimen.queue_arrow_length);
		textSize = getResources().getDimensionPixelSize(R.dimen.queue_text_size);
		emptyTextSize = getResources().getDimensionPixelSize(R.dimen.queue_empty_text_size);

		linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.app_common_color));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2f));

		borderPaint = new Paint();
		borderPaint.setColor(getResources().getColor(R.color.app_common_color));

		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.app_common_color));
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.queue_text_size));

		initAnimators();
	}

	/**
	 * 注意：队列里子元素的顺序跟addView先后时一致
	 */
	private void initAnimators() {
		enterAnimator = ValueAnimator.ofFloat(0f, 1f);
		enterAnimator.setDuration(1500);
		enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				alpha = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		enterAnimator.addListener(this);

		leaveAnimator = ValueAnimator.ofFloat(1f, 0f);
		leaveAnimator.setDuration(1500);
		leaveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				alpha = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		leaveAnimator.addListener(this);
	}

	/**
	 * Needs at least one child, because onDraw fades child 0 and onAnimationEnd removes it.
	 */
	public void dequeue() {
		// 在触发动画前声明状态
		state = LEAVE;
		leaveAnimator.start();
	}

	public void addItem(CharSequence text) {
		// Appends a cell at the rear with no animation and no state change, for filling the queue
		// directly.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.include_queue_child_layout, null);
		view.setLayoutParams(new LayoutParams(getResources().getDimensionPixelSize(R.dimen.queue_child_width),
				getResources().getDimensionPixelSize(R.dimen.queue_child_height)));
		TextView dataView = view.findViewById(R.id.tv_queue_data);
		dataView.setText(text);
		addView(view);
	}

	public void enqueue(CharSequence text) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.include_queue_child_layout, null);
		view.setLayoutParams(new LayoutParams(getResources().getDimensionPixelSize(R.dimen.queue_child_width),
				getResources().getDimensionPixelSize(R.dimen.queue_child_height)));
		TextView dataView = view.findViewById(R.id.tv_queue_data);
		dataView.setText(text);
		addView(view);

		// The new view is now the last child, which onDraw fades in as alpha rises from 0.
		state = ENTER;
		enterAnimator.start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		switch (state) {
		// Removing child 0 drops the front cell; the layout that follows shifts the rest one slot
		// to the left.
		case LEAVE:
			state = NONE;// 注意状态的置空
			removeViewAt(0);
			if (animEndListener == null) {
				return;
			}
			animEndListener.animEnd(ZQueueView.this);
			break;
		case ENTER:
			state = NONE;
			if (animEndListener == null) {
				return;
			}
			animEndListener.animEnd(ZQueueView.this);
			break;
		}

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Child alpha is set here because ViewGroup draws its children after onDraw, so the change
		// shows in this same frame.
		switch (state) {
		case ENTER:// 单个子元素的入队列
			View lastChildView = getChildAt(getChildCount() - 1);
			lastChildView.setAlpha(alpha);
			break;
		case LEAVE:// 单个子元素的出队列
			View firstChildView = getChildAt(0);
			firstChildView.setAlpha(alpha);
			break;
		}

		drawBorders(canvas);

		if (getChildCount() > 0) {
			drawLabels(canvas);
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();

		int childLeft = offset;
		// Children start below the label text, the arrow, the top bar and one margin; each
		// following child moves right by its width plus horizontalMargin.
		int childTop = textSize + arrowLength + borderHeight + verticalMargin;
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
			childLeft += childWidth + horizontalMargin;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int totalWidth;
		int childCount = getChildCount();
		if (childCount < 1) {
			// An empty queue still reserves the width of two cells plus the side offsets.
			totalWidth = offset * 2 + childWidth * 2;
		} else {
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			// For example, 3 children with offset 10, width 60 and margin 20 give 20 + 240 = 260
			// px.
			totalWidth = offset * 2 + (childWidth + horizontalMargin) * childCount;
		}

		int totalHeight = textSize + arrowLength + borderHeight * 2 + verticalMargin * 2 + childHeight;
		setMeasuredDimension(totalWidth, totalHeight);
	}

	public void setAnimEndListener(AnimEndListener listener) {
		this.animEndListener = listener;
	}
}
