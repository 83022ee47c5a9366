/*
 * Draws an array as a row of number cells with animated low, mid and high arrows above it and a
 * comparison caption below. Callers fill the row with addNumberItem, set the sought value with
 * setKeyword, and then call setSearchState for each step. Each step first runs slideAnimator,
 * moving the arrows from their old indices to the new ones over two seconds. When the slide ends,
 * fadeAnimator blinks the caption for another two seconds and then reports animEnd to the
 * listener, which can use it to start the next step.
 */
package com.zero.dsa.search.widget;

import android.animation.Animator;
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

import app.helper.DrawUtils;

public class ZSearchView extends ViewGroup {
    private int childWidth;
    private int childHeight;
    private int childMargin;
    private int arrowHeight;
    private int bottomTextMargin;
    private int textSize;
    private Paint indexPaint;
    private Paint arrowPaint;
    private Paint keywordPaint;

    private int lowIndex = -1;
    private int highIndex = -1;
    private int midIndex = -1;
    private int keyword;
    private int probeValue;

    private int lowOffset = 0;
    private int midOffset = 0;
    private int highOffset = 0;

    private ValueAnimator slideAnimator;
    private float slideProgress;
    private ValueAnimator fadeAnimator;
    private float fadeProgress;
    private AnimEndListener animEndListener;

    public ZSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Each arrow's x is its cell centre, index * (childWidth + childMargin) + childWidth / 2, plus
     * its offset scaled by slideProgress. With a stride of 50, a low that moves from 0 to 3 has
     * offset -3: at progress 1 it sits at 0 * 50 + w/2, and at progress 0 it reaches 3 * 50 + w/2.
     */
    private void drawIndices(Canvas canvas) {
        int lowOffsetScaled = lowOffset * (childWidth + childMargin);
        int midOffsetScaled = midOffset * (childWidth + childMargin);
        int highOffsetScaled = highOffset * (childWidth + childMargin);

        int lowX = lowIndex * (childWidth + childMargin) + (childWidth / 2)
                + (int) (lowOffsetScaled * slideProgress);
        int midX = midIndex * (childWidth + childMargin) + (childWidth / 2)
                + (int) (midOffsetScaled * slideProgress);
        int highX = highIndex * (childWidth + childMargin) + (childWidth / 2)
                + (int) (highOffsetScaled * slideProgress);
        int y = textSize;

        DrawUtils.drawArrow(canvas, lowX, y, lowX, y + arrowHeight, arrowPaint);
        DrawUtils.drawArrow(canvas, highX, y, highX, y + arrowHeight, arrowPaint);
        DrawUtils.drawArrow(canvas, midX, y, midX, y + arrowHeight, arrowPaint);

        Rect lowRect = new Rect();
        indexPaint.getTextBounds("low", 0, 3, lowRect);
        Rect highRect = new Rect();
        indexPaint.getTextBounds("high", 0, 4, highRect);
        Rect midRect = new Rect();
        indexPaint.getTextBounds("mid", 0, 3, midRect);

        // Labels are centred on their arrows, and the baseline equals the text's bound height, so
        // each word sits at the top of the view above the arrow that starts at y = textSize.
        int lowStartX = lowX - lowRect.width() / 2;
        int highStartX = highX - highRect.width() / 2;
        int midStartX = midX - midRect.width() / 2;
        int startY = lowRect.height();

        canvas.drawText("low", lowStartX, startY, indexPaint);
        canvas.drawText("mid", midStartX, midRect.height(), indexPaint);
        canvas.drawText("high", highStartX, highRect.height(), indexPaint);
    }

    /**
     * The caption compares the keyword from setKeyword with the probe value from setSearchState.
     * It is centred under the mid cell, one bottomTextMargin below the cells.
     */
    private void drawComparison(Canvas canvas) {
        // Keyword comparison
        String compare;
        if (keyword > probeValue) {
            compare = "key > " + probeValue;
        } else if (keyword < probeValue) {
            compare = "key < " + probeValue;
        } else {
            compare = "key = " + probeValue;
        }

        Rect compareRect = new Rect();
        keywordPaint.getTextBounds(compare, 0, compare.length(), compareRect);
        int startX = midIndex * (childWidth + childMargin) + (childWidth / 2)
                - compareRect.width() / 2;
        int startY = textSize + arrowHeight + childHeight + bottomTextMargin + compareRect.height();
        // The alpha follows fadeProgress, so the blink from fadeAnimator becomes fully visible,
        // then hidden, and so on.
        keywordPaint.setAlpha((int) (255 * fadeProgress));
        canvas.drawText(compare, startX, startY, keywordPaint);
    }

    private void initPaints() {
        // ViewGroup skips onDraw by default; without this line the arrows and caption would never
        // be drawn.
        setWillNotDraw(false);
        Resources resources = getResources();
        childWidth = resources.getDimensionPixelSize(R.dimen.search_view_child_width);
        childHeight = resources.getDimensionPixelOffset(R.dimen.search_view_child_height);
        childMargin = resources.getDimensionPixelSize(R.dimen.search_view_child_margin);
        arrowHeight = resources.getDimensionPixelSize(R.dimen.search_view_arrow_height);
        bottomTextMargin = resources.getDimensionPixelSize(R.dimen.search_view_bottom_text_margin);
        textSize = resources.getDimensionPixelSize(R.dimen.search_view_text_size);

        indexPaint = new Paint();
        indexPaint.setTextSize(textSize);
        indexPaint.setColor(resources.getColor(R.color.text_color_code_highlight));

        arrowPaint = new Paint();
        arrowPaint.setColor(resources.getColor(R.color.text_color_code_highlight));
        arrowPaint.setStrokeWidth(2);

        keywordPaint = new Paint();
        keywordPaint.setTextSize(textSize);
        keywordPaint.setColor(resources.getColor(R.color.text_color_code_highlight));

        initAnimators();
    }

    private void initAnimators() {
        // Runs from 1 to 0, so an arrow starts at its full offset, which is its previous position,
        // and glides to its new index.
        slideAnimator = ValueAnimator.ofFloat(1, 0);
        slideAnimator.setDuration(2000);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                slideProgress = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The offsets are cleared so that later redraws, including those during the fade,
                // keep the arrows on their new indices.
                lowOffset = 0;
                midOffset = 0;
                highOffset = 0;
                fadeAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The keyframes 1, 0, 1, 0, 1 make the caption blink twice over two seconds and leave it
        // fully visible at the end.
        fadeAnimator = ValueAnimator.ofFloat(1, 0, 1, 0, 1);
        fadeAnimator.setDuration(2000);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                fadeProgress = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animEndListener != null) {
                    animEndListener.animEnd(ZSearchView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void addNumberItem(int num) {
        View child = LayoutInflater.from(getContext()).inflate(R.layout.include_search_child, null);
        TextView tvNum = child.findViewById(R.id.tv_num);
        TextView tvIndex = child.findViewById(R.id.tv_index);
        tvNum.setText(String.valueOf(num));
        // The label is 1-based and taken before addView, so the first cell reads 1, the second 2,
        // and so on.
        tvIndex.setText(String.valueOf(getChildCount() + 1));
        child.setLayoutParams(new LayoutParams(childWidth, childHeight));
        addView(child);
    }

    /**
     * The new index is subtracted from the stored one before it is overwritten. On the first call
     * the stored index is -1, so a new low of 0 gives offset -1 and the arrow slides in from one
     * slot left of the first cell. A -1 argument leaves that offset unchanged, which is zero after
     * a finished slide.
     */
    public void setSearchState(int lowIndex, int midIndex, int highIndex, int keyword) {
        if (lowIndex != -1) {
            this.lowOffset = this.lowIndex - lowIndex;
        }
        if (midIndex != -1) {
            this.midOffset = this.midIndex - midIndex;
        }
        if (highIndex != -1) {
            this.highOffset = this.highIndex - highIndex;
        }

        this.lowIndex = lowIndex;
        this.midIndex = midIndex;
        this.highIndex = highIndex;
        this.probeValue = keyword;
        slideAnimator.start();
        // Setting this to zero hides the previous caption during the slide; fadeAnimator only
        // raises it after the slide ends.
        fadeProgress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // lowIndex stays -1 until the first setSearchState, so no arrows appear before a search
        // starts.
        if (lowIndex != -1) {
            drawIndices(canvas);
        }
        if (fadeProgress > 0) {
            drawComparison(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int startX = 0;
        // Cells begin below the band reserved for the labels (textSize) and the arrows
        // (arrowHeight).
        int startY = textSize + arrowHeight;
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).layout(startX, startY, startX + childWidth, startY + childHeight);
            startX += childWidth + childMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // For 3 cells of width 40 and margin 10, the width is 3 * 40 + 10 * 2 = 140. The
            // height adds two text lines below the cells to make room for the caption.
            int width = childCount * childWidth + childMargin * (childCount - 1);
            int height = textSize + arrowHeight + childHeight + textSize * 2;
            setMeasuredDimension(width, height);
        }
    }

    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    /**
     * This value is only used by drawComparison, as the left side of the caption text.
     */
    public void setKeyword(int keyword) {
        this.keyword = keyword;
    }
}
