/*
 * Draws a stack as a fenced column of fixed-size child views, with the newest item on top and an
 * optional "top" arrow pointing at it. Items enter through addStackItem or addStackItemAnimated
 * and leave through removeTopView, startPopAnimation or clearStack. onMeasure and onLayout size
 * the column from dimension resources and the child count, and onDraw paints the fence, the arrow
 * and an "Empty" label. The two animators share animProgress and animState: each frame sets the
 * top child's alpha and slides the arrow. onAnimationEnd then notifies the listener, resets the
 * state and, for a pop, removes the top child.
 */
package com.zero.dsa.stack.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listener.AnimEndListener;

import com.zero.dsa.R;

import app.helper.DensityUtils;
import app.helper.DrawUtils;

public class ZStackView extends ViewGroup implements Animator.AnimatorListener {

    private int     horizontalMargin;
    private int     verticalMargin;
    private int     borderWidth;
    private int     borderHeight;
    private int     childWidth;
    private int     childHeight;
    private int     topOffset;
    private int     arrowLength;

    private Paint   borderPaint;
    private Paint   fillPaint;
    private Paint   textPaint;

    private boolean showArrow;

    /**
     * animState holds one of these constants, but before any animation it is 0, which matches
     * neither push nor pop and so reads as idle everywhere it is checked.
     */
    private final    int   ANIM_STATE_IDLE = -1;
    private final    int   ANIM_PUSH       = 2;
    private final    int   ANIM_POP        = 3;
    private          int   animState;

    private ValueAnimator pushAnimator;
    private ValueAnimator popAnimator;
    /**
     * Last value from whichever animator is running: push climbs from 0 to 1 and pop falls from 1
     * to 0, so it serves both as the top child's alpha and as the fraction of the arrow's slide.
     */
    private float         animProgress;

    private AnimEndListener animEndListener;
    /**
     * Y of the last ACTION_DOWN in view coordinates, kept as the grab point while dragging.
     */
    private int             touchStartY;

    private boolean draggable;

    public ZStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void drawTopLabel(Canvas canvas) {
        // The top child is laid out at topOffset, so this is its vertical middle.
        int y = topOffset + childHeight / 2;
        int endX = arrowLength - DensityUtils.dpToPx(getContext(), 1f);
        int startX = 0;
        if (animState == ANIM_PUSH || animState == ANIM_POP) {
            // While animating, the arrow drops by (1 - progress) child heights: with childHeight
            // 40 and progress 0.25 it sits 30 px lower, so on push it rises from the old top to
            // the new one and on pop it sinks toward the item below.
            y += (int) ((1 - animProgress) * childHeight);
        }
        DrawUtils.drawArrow(canvas, startX, y, endX, y, borderPaint);

        String topText = "top";
        // The empty text may have left its own size on the shared paint.
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.stack_top_text_size));
        Rect textRect = new Rect();
        textPaint.getTextBounds(topText, 0, topText.length(), textRect);
        // Centres the label over the arrow's span, with its baseline half a child height above the
        // arrow.
        int textX = startX + (arrowLength - textRect.width()) / 2;
        canvas.drawText(topText, textX, y - (childHeight / 2), textPaint);
    }

    private void drawBorders(Canvas canvas) {
        int leftStartX, leftEndX, leftStartY, leftEndY;
        int rightStartX, rightEndX, rightStartY, rightEndY;
        int bottomStartX, bottomEndX, bottomStartY, bottomEndY;
        // With the arrow shown every rectangle shifts right by arrowLength, leaving the left strip
        // for the arrow and its label; otherwise the geometry is the same.
        if (showArrow) {
            leftStartX = arrowLength;
            leftEndX = leftStartX + borderWidth;
            leftStartY = 0;
            leftEndY = getMeasuredHeight();

            // The right post sits past the left post, one child width and a margin on each side,
            // matching the width onMeasure reserves.
            rightStartX = leftEndX + childWidth + horizontalMargin * 2;
            rightEndX = rightStartX + borderWidth;
            rightStartY = 0;
            rightEndY = getMeasuredHeight();

            bottomStartX = arrowLength;
            bottomEndX = bottomStartX + getMeasuredWidth();
            // The bottom bar fills the last borderHeight pixels of the measured height, which
            // onMeasure adds below the children.
            bottomStartY = getMeasuredHeight() - borderHeight;
            bottomEndY = bottomStartY + borderHeight;
        } else {
            leftStartX = 0;
            leftEndX = leftStartX + borderWidth;
            leftStartY = 0;
            leftEndY = getMeasuredHeight();

            rightStartX = leftEndX + childWidth + horizontalMargin * 2;
            rightEndX = rightStartX + borderWidth;
            rightStartY = 0;
            rightEndY = getMeasuredHeight();

            bottomStartX = 0;
            bottomEndX = bottomStartX + getMeasuredWidth();
            bottomStartY = getMeasuredHeight() - borderHeight;
            bottomEndY = bottomStartY + borderHeight;
        }
        canvas.drawRect(leftStartX, leftStartY, leftEndX, leftEndY, fillPaint);
        canvas.drawRect(rightStartX, rightStartY, rightEndX, rightEndY, fillPaint);
        canvas.drawRect(bottomStartX, bottomStartY, bottomEndX, bottomEndY, fillPaint);

        if (getChildCount() == 0) {
            // Switches textPaint to the empty-label size; drawTopLabel sets it back before drawing
            // "top".
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.stack_empty_text_size));
            String emptyText = "Empty";
            Rect textRect = new Rect();
            textPaint.getTextBounds(emptyText, 0, emptyText.length(), textRect);
            // Centred between the posts: start just after the left post, then add half of the free
            // interior width.
            int textX = showArrow ? arrowLength + borderWidth : 0 + borderWidth;
            textX += (childWidth + horizontalMargin * 2 - textRect.width()) / 2;
            int textY = getMeasuredHeight() / 2;
            canvas.drawText(emptyText, textX, textY, textPaint);
        }
    }

    private void initAttributes(AttributeSet attributeSet) {
        // A ViewGroup skips onDraw by default; this turns it on so the borders, arrow and labels
        // are painted.
        setWillNotDraw(false);

        horizontalMargin = getResources().getDimensionPixelSize(R.dimen.stack_horizontal_margin);
        verticalMargin = getResources().getDimensionPixelSize(R.dimen.stack_vertical_margin);
        borderWidth = getResources().getDimensionPixelSize(R.dimen.stack_border_width);
        borderHeight = getResources().getDimensionPixelSize(R.dimen.stack_border_height);
        childWidth = getResources().getDimensionPixelSize(R.dimen.stack_child_width);
        childHeight = getResources().getDimensionPixelSize(R.dimen.stack_child_height);
        topOffset = getResources().getDimensionPixelSize(R.dimen.stack_top_offset);
        arrowLength = getResources().getDimensionPixelSize(R.dimen.stack_arrow_length);

        // With no attribute set, showArrow and draggable both keep their field default of false.
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ZStackView);
            // showArrow defaults to true, draggable to false.
            showArrow = typedArray.getBoolean(R.styleable.ZStackView_showArrow, true);
            draggable = typedArray.getBoolean(R.styleable.ZStackView_draggable, false);
            typedArray.recycle();
        }

        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.app_common_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2f));

        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.app_common_color));

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.app_common_color));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.stack_top_text_size));

        initAnimators();
    }

    private void initAnimators() {
        // Push counts up so the new top child fades in from transparent; each frame stores the
        // value and redraws.
        pushAnimator = ValueAnimator.ofFloat(0f, 1f);
        pushAnimator.setDuration(1200);
        pushAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        pushAnimator.addListener(this);

        // Pop counts down so the top child fades out; the child is only removed once
        // onAnimationEnd runs.
        popAnimator = ValueAnimator.ofFloat(1f, 0f);
        popAnimator.setDuration(1200);
        popAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        popAnimator.addListener(this);
    }

    public void clearStack() {
        popAnimator.cancel();
        pushAnimator.cancel();
        removeAllViews();
    }

    /**
     * Removes the newest item at once, without animation, and does nothing on an empty stack.
     */
    public void removeTopView() {
        if (getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
    }

    /**
     * The top child is not removed here; it stays in place while it fades, and onAnimationEnd
     * removes it.
     */
    public void startPopAnimation() {
        if (getChildCount() > 0) {
            popAnimator.start();
            animState = ANIM_POP;
        }
    }

    public void addStackItem(CharSequence text) {
        // Inflated with no parent, so the layout params are set explicitly to the fixed child size
        // from resources.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_stack_child_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.stack_child_width), getResources().getDimensionPixelSize(R.dimen.stack_child_height));
        TextView textView = view.findViewById(R.id.tv);
        textView.setText(text);
        view.setLayoutParams(params);
        // addView triggers a new measure and layout, so the column grows by one slot and the new
        // child is placed on top.
        addView(view);
    }

    public void addStackItemAnimated(CharSequence text) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_stack_child_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.stack_child_width), getResources().getDimensionPixelSize(R.dimen.stack_child_height));
        TextView textView = view.findViewById(R.id.tv);
        textView.setText(text);
        view.setLayoutParams(params);
        addView(view);
        // The child is already added, so the first animation frame draws it at alpha 0 and fades
        // it in.
        pushAnimator.start();

        animState = ANIM_PUSH;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The listener runs before the state is reset and, for a pop, before the top child is
        // removed, so it still sees the popped item.
        if (animState == ANIM_PUSH) {
            if (null != animEndListener) {
                animEndListener.animEnd(this);
            }
            animState = ANIM_STATE_IDLE;
        } else if (animState == ANIM_POP) {
            if (null != animEndListener) {
                animEndListener.animEnd(this);
            }
            animState = ANIM_STATE_IDLE;
            // The popped item is always the last child, because children are stacked in the order
            // they were added.
            removeViewAt(getChildCount() - 1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = getChildCount();
        // The newest child's alpha is set while drawing, so each animator frame's invalidate also
        // advances the fade.
        if (animState == ANIM_PUSH || animState == ANIM_POP) {
            View view = getChildAt(childCount - 1);
            view.setAlpha(animProgress);
        }
        drawBorders(canvas);
        // The arrow is drawn only when there is an item to point at.
        if (childCount > 0 && showArrow) {
            drawTopLabel(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // Children start after the left post and one margin, plus arrowLength when the arrow is
        // shown.
        int currentX = 0;
        if (showArrow) {
            currentX += borderWidth + horizontalMargin + arrowLength;
        } else {
            currentX += borderWidth + horizontalMargin;
        }

        // Child 0 goes lowest and each later child one slot higher, so the last one lands at
        // topOffset; with childHeight 40, verticalMargin 10, topOffset 20 and three children, the
        // y positions are 120, 70 and 20.
        int currentY = (childHeight + verticalMargin) * (childCount - 1) + topOffset;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
            currentY -= (childHeight + verticalMargin);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        int width = 0;
        int height = 0;

        // An empty stack still reserves one slot of height so the fence and the "Empty" label have
        // room.
        if (count < 1) {
            if (showArrow) {
                width = borderWidth + horizontalMargin + borderWidth + horizontalMargin + childWidth + arrowLength;
            } else {
                width = borderWidth + horizontalMargin + borderWidth + horizontalMargin + childWidth;
            }
            height = borderHeight + childHeight + verticalMargin;
        } else {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            if (showArrow) {
                // Width is two posts, two margins and one child, plus arrowLength with the arrow;
                // the measure specs are only passed on to the children.
                width = borderWidth + horizontalMargin + borderWidth + horizontalMargin + childWidth + arrowLength;
            } else {
                width = borderWidth + horizontalMargin + borderWidth + horizontalMargin + childWidth;
            }
            // Each child takes its height plus verticalMargin, and borderHeight leaves room for
            // the bottom bar; topOffset is added on top.
            height = borderHeight + (childHeight + verticalMargin) * count;
        }
        setMeasuredDimension(width, height + topOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-draggable view still returns true, so it consumes every touch and none reaches
        // views beneath it.
        if (!draggable) {
            return true;
        }
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // getY is relative to the view, which moves with each step, so this offset is the
                // finger's drift from the grab point and the view follows the finger.
                int offsetY = y - touchStartY;
                layout(getLeft(), getTop() + offsetY, getRight(), getBottom() + offsetY);
                break;
        }
        return true;
    }

    /**
     * Applies the same duration in milliseconds to both animators, replacing the default of 1200.
     */
    public void setAnimDuring(int duration) {
        popAnimator.setDuration((long) duration);
        pushAnimator.setDuration((long) duration);
    }

    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }
}
