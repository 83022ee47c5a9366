/*
 * Draws two polynomial term lists and their sum as three rows of boxed terms joined by arrows, and
 * animates each step of merging the two lists into the result row. setLists copies the inputs and
 * empties the result. Each animate method sets animMode and starts the one shared ValueAnimator,
 * whose updates store animProgress and redraw. onDraw uses the mode and progress to slide terms
 * toward the result row. onAnimationEnd then applies the matching list change, resets the mode to
 * 0 and notifies the listener. setLists has to run before any animate call, because onAnimationEnd
 * polls firstList and secondList.
 */
package com.zero.dsa.list.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import model.PolynomialTerm;

import com.zero.dsa.R;

import java.util.LinkedList;

import app.helper.DensityUtils;
import app.helper.DrawUtils;
import listener.AnimEndListener;

public class PolynomialAdditionView extends View implements Animator.AnimatorListener {

    /**
     * Pixel sizes read from dimension resources. One term takes one slot of rectWidth * 2 +
     * rectEndWidth + horizontalPadding along its row, and the rows are rectHeight +
     * verticalPadding apart.
     */
    private int rectWidth;
    private int rectHeight;
    private int rectEndWidth;
    private int horizontalPadding;
    private int verticalPadding;
    private int textSize;

    private Paint borderPaint;
    private Paint fillPaint;
    private Paint highlightPaint;
    private Paint textPaint;
    private Paint linePaint; // 用于绘制箭头的画笔
    /**
     * Its alpha is 0, so a connector drawn with it is invisible; it hides the arrow of a head term
     * while that term moves away.
     */
    private Paint transparentPaint; // 用于箭头动画

    private ValueAnimator animator;
    private float animProgress; // 0 ~ 1
    /**
     * The mode is read both while drawing and in onAnimationEnd: 1 moves the first list's head, 2
     * moves the second list's head, 3 combines both heads, 4 moves the whole first list and 5
     * moves the whole second list.
     */
    private int animMode; // 0:无动画, 1~5类型

    /**
     * The first two are copies made in setLists and lose their head terms as steps finish.
     * resultList is created in initDimens and is only cleared or appended to, so it is never null.
     */
    private LinkedList<PolynomialTerm> firstList;
    private LinkedList<PolynomialTerm> secondList;
    private LinkedList<PolynomialTerm> resultList;

    private AnimEndListener animEndListener;

    public PolynomialAdditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolynomialAdditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens(attrs);
    }

    /**
     * The arrow runs from the centre of the third cell to the left edge of the next slot. With
     * rectWidth 40, rectEndWidth 20 and padding 30, a term at left 0 gives startX 90 and endX 130,
     * which is the next term's left.
     */
    private void drawConnector(Canvas canvas, int left, int top, Paint paint) {
        int startX = left + rectWidth * 2 + rectEndWidth / 2;
        int startY = top + rectHeight / 2;
        int endX = startX + horizontalPadding + rectEndWidth / 2;
        int endY = startY;
        DrawUtils.drawArrow(canvas, startX, startY, endX, endY, paint);
    }

    /**
     * Draws three cells side by side: the coefficient cell and the exponent cell are filled with
     * usePaint and outlined, and the third cell is only outlined. Each number is centred with its
     * measured text bounds, and its baseline sits half the text height below the cell's middle.
     */
    private void drawTerm(Canvas canvas, int coefficient, int exponent, int left, int top, Paint usePaint) {
        float l = left;
        float t = top;
        float r = left + rectWidth;
        float b = top + rectHeight;
        canvas.drawRect(l, t, r, b, usePaint);
        canvas.drawRect(l, t, r, b, borderPaint);
        // Both edges move one cell width to the right, giving the exponent cell.
        l += rectWidth;
        r += rectWidth;
        canvas.drawRect(l, t, r, b, usePaint);
        canvas.drawRect(l, t, r, b, borderPaint);
        // The third cell starts at left + 2 * rectWidth and is rectEndWidth wide.
        l += rectWidth;
        r += rectEndWidth;
        canvas.drawRect(l, t, r, b, borderPaint);

        String coefTxt = String.valueOf(coefficient);
        Rect coefRect = new Rect();
        textPaint.getTextBounds(coefTxt, 0, coefTxt.length(), coefRect);
        canvas.drawText(coefTxt, left + rectWidth / 2 - coefRect.width() / 2, top + rectHeight / 2 + coefRect.height() / 2, textPaint);

        String expTxt = String.valueOf(exponent);
        Rect expRect = new Rect();
        textPaint.getTextBounds(expTxt, 0, expTxt.length(), expRect);
        int expX = left + rectWidth + rectWidth / 2 - expRect.width() / 2;
        canvas.drawText(expTxt, expX, top + rectHeight / 2 + expRect.height() / 2, textPaint);
    }

    /**
     * Draws the top row at y = 1. Modes 1 and 3 move only the head term, mode 4 moves every term,
     * and any other mode draws the row at rest.
     */
    private void drawFirstList(Canvas canvas) {
        if (firstList == null || firstList.size() == 0) {
            return;
        }
        if (animMode == 1 || animMode == 3) { // 第一个链表动画
            int left = 0;
            int animLeft = 0;
            PolynomialTerm term = null;
            for (int i = 0; i < firstList.size(); ++i) {
                term = firstList.get(i);
                    if (i == 0) {
                        // The head moves right by as many slots as the result already holds and
                        // down two rows, so at progress 1 it sits exactly where onAnimationEnd
                        // will append it. With 2 result terms and a 130 px slot, it ends 260 px to
                        // the right.
                        animLeft = (int) (resultList.size() * (rectWidth * 2 + rectEndWidth + horizontalPadding) * animProgress);
                        int animTop = (int) ((rectHeight + verticalPadding) * 2 * animProgress);
                        drawTerm(canvas, term.coefficient, term.exponent, left + animLeft, 1 + animTop, highlightPaint);
                        drawConnector(canvas, left, 1, transparentPaint);
                    } else {
                        // The other terms slide one slot left, so at the end they match the layout
                        // drawn after pollFirst has removed the head.
                        animLeft = (int) (-(rectWidth * 2 + rectEndWidth + horizontalPadding) * animProgress);
                        drawTerm(canvas, term.coefficient, term.exponent, left + animLeft, 1, fillPaint);
                        if (i != firstList.size() - 1) {
                            drawConnector(canvas, left + animLeft, 1, linePaint);
                        }
                    }
                left += rectWidth * 2 + rectEndWidth + horizontalPadding;
            }
        } else if (animMode == 4){ // 第一个链表剩余项移到结果
            int left = 0;
            int animLeft;
            int animTop;
            PolynomialTerm term;
            for (int i = 0; i < firstList.size(); ++i) {
                term = firstList.get(i);
                // In mode 4 every term gets the same offset, so the whole tail keeps its spacing
                // and lands after the current result terms.
                animLeft = (int) (resultList.size() * (rectWidth * 2 + rectEndWidth + horizontalPadding) * animProgress);
                animTop = (int) ((rectHeight + verticalPadding) * 2 * animProgress);
                drawTerm(canvas, term.coefficient, term.exponent, left + animLeft, 1 + animTop, highlightPaint);
                if (i != firstList.size() - 1) {
                    drawConnector(canvas, left + animLeft, 1 + animTop, linePaint);
                }
                left += rectWidth * 2 + rectEndWidth + horizontalPadding;
            }
        } else {
            PolynomialTerm term = null;
            int left = 0;
            for (int i = 0; i < firstList.size(); ++i) {
                term = firstList.get(i);
                drawTerm(canvas, term.coefficient, term.exponent, left, 1, fillPaint);
                if (i != firstList.size() - 1) {
                    drawConnector(canvas, left, 1, linePaint);
                }
                left += rectWidth * 2 + rectEndWidth + horizontalPadding;
            }
        }
    }

    private void drawSecondList(Canvas canvas) {
        if (secondList == null || secondList.size() == 0) {
            return;
        }
        // The second row is one row below the first, so its terms only move down one row to reach
        // the result row.
        int top = rectHeight + verticalPadding;
        if (animMode == 2 || animMode == 3) {
            int animLeft = 0;
            int left = 0;
            PolynomialTerm term = null;
            for (int i = 0; i < secondList.size(); ++i) {
                term = secondList.get(i);
                if (i == 0) {
                    animLeft = (int) (resultList.size() * (rectWidth * 2 + rectEndWidth + horizontalPadding) * animProgress);
                    int animTop = (int) ((rectHeight + verticalPadding) * animProgress);
                    drawTerm(canvas, term.coefficient, term.exponent, left + animLeft, top + animTop, highlightPaint);
                    drawConnector(canvas, left, top, transparentPaint);
                } else {
                    animLeft = (int) (-(rectWidth * 2 + rectEndWidth + horizontalPadding) * animProgress);
                    drawTerm(canvas, term.coefficient, term.exponent, left + animLeft, top, fillPaint);
                    if (i != secondList.size() - 1) {
                        drawConnector(canvas, left + animLeft, top, linePaint);
                    }
                }
                left += rectWidth * 2 + rectEndWidth + horizontalPadding;
            }
        } else if (animMode == 5) { // 第二个链表剩余项移到结果
            int animLeft;
            int animTop;
            PolynomialTerm term;
            int left = 0;
            for (int i = 0; i < secondList.size(); ++i) {
                term = secondList.get(i);
                animLeft = (int) (resultList.size() * (rectWidth * 2 + rectEndWidth + horizontalPadding) * animProgress);
                animTop = (int) ((rectHeight + verticalPadding) * animProgress);
                drawTerm(canvas, term.coefficient, term.exponent, left + animLeft, top + animTop, highlightPaint);
                if (i != secondList.size() - 1) {
                    drawConnector(canvas, left + animLeft, top + animTop, linePaint);
                }
                left += rectWidth * 2 + rectEndWidth + horizontalPadding;
            }
        } else {
            PolynomialTerm term = null;
            int left = 0;
            for (int i = 0; i < secondList.size(); ++i) {
                term = secondList.get(i);
                drawTerm(canvas, term.coefficient, term.exponent, left, top, fillPaint);
                if (i != secondList.size() - 1) {
                    drawConnector(canvas, left, top, linePaint);
                }
                left += rectWidth * 2 + rectEndWidth + horizontalPadding;
            }
        }
    }

    private void drawResultList(Canvas canvas) {
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        // The result row is two rows down and is always drawn at rest; a moving term shows up here
        // only after onAnimationEnd has added it.
        int top = (rectHeight + verticalPadding) * 2;
        int animLeft = 0;
        PolynomialTerm term = null;
        for (int i = 0; i < resultList.size(); ++i) {
            term = resultList.get(i);
            drawTerm(canvas, term.coefficient, term.exponent, animLeft, top, fillPaint);
            if (i != resultList.size() - 1) {
                drawConnector(canvas, animLeft, top, linePaint);
            }
            animLeft += rectWidth * 2 + rectEndWidth + horizontalPadding;
        }
    }

    /**
     * Clears the will-not-draw flag so onDraw is called. It reads the dimensions before
     * initPaints, because the text paint uses textSize.
     */
    private void initDimens(AttributeSet attrs) {
        setWillNotDraw(false);
        resultList = new LinkedList<PolynomialTerm>();
        rectWidth = getResources().getDimensionPixelSize(R.dimen.polynomial_rect_width);
        rectHeight = getResources().getDimensionPixelSize(R.dimen.polynomial_rect_height);
        rectEndWidth = getResources().getDimensionPixelSize(R.dimen.polynomial_rect_end_width);
        verticalPadding = getResources().getDimensionPixelSize(R.dimen.polynomial_vertical_padding);
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.polynomial_horizontal_padding);
        textSize = getResources().getDimensionPixelSize(R.dimen.polynomial_text_size);
        initPaints();
        initAnimator();
    }

    private void initAnimator() {
        // Runs from 0 to 1, over 1500 ms unless setAnimDuring changes it. Every frame stores the
        // value and invalidates, and this view receives the end callback.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animProgress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(this);
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(getContext() ,2));
        borderPaint.setColor(getResources().getColor(R.color.dark_blue));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.app_common_color));
        fillPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(getResources().getColor(R.color.text_color_code_highlight));
        highlightPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(getContext().getResources().getColor(R.color.dark_blue));

        linePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),1));

        transparentPaint = new Paint();
        transparentPaint.setAlpha(0);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(textSize);
    }

    /**
     * Returns the view's own result list object, which later steps keep changing.
     */
    public LinkedList<PolynomialTerm> getItemLinkedListResult() {
        return resultList;
    }

    /**
     * 第一个链表第一项移到结果
     */
    public void animateFirstToResult() {
        // The mode is set before start, so the drawing frames and the end handler both see it.
        animMode = 1;
        animator.start();
    }

    /**
     * 第二个链表第一项移到结果
     */
    public void animateSecondToResult() {
        animMode = 2;
        animator.start();
    }

    /**
     * 两个链表的第一项相加
     */
    public void animateCombine() {
        animMode = 3;
        animator.start();
    }

    /**
     * 第一个链表剩余项全部移到结果
     */
    public void animateFirstShift() {
        animMode = 4;
        animator.start();
    }

    /**
     * 第二个链表剩余项全部移到结果
     */
    public void animateSecondShift() {
        animMode = 5;
        animator.start();
    }


    /**
     * The copies keep pollFirst and clear from touching the caller's lists. requestLayout follows
     * because the measured width depends on the list sizes.
     */
    public void setLists(LinkedList<PolynomialTerm> first, LinkedList<PolynomialTerm> second) {
        firstList = new LinkedList<PolynomialTerm>();
        firstList.addAll(first);
        secondList = new LinkedList<PolynomialTerm>();
        secondList.addAll(second);
        resultList.clear();
        requestLayout();
    }

    @Override
    public void onAnimationStart(Animator animator) { }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animMode == 1) { // 第一个链表项移到结果
            resultList.add(firstList.pollFirst());
        } else if (animMode == 2) { // 第二个链表项移到结果
            resultList.add(secondList.pollFirst());
        } else if (animMode == 3) { // 相加
            // Combining takes the exponent from the first head and adds the coefficients. A zero
            // sum is dropped: 3 and -3 give no term, while 3 and 4 give a term with coefficient 7.
            PolynomialTerm termA = firstList.pollFirst();
            PolynomialTerm termB = secondList.pollFirst();
            PolynomialTerm newTerm = new PolynomialTerm();
            newTerm.exponent = termA.exponent;
            newTerm.coefficient = termA.coefficient + termB.coefficient;
            // 检查合并后系数是否为0
            if (newTerm.coefficient != 0) {
                resultList.add(newTerm);
            }
        } else if (animMode == 4) { // 第一个链表剩余项移到结果
            resultList.addAll(firstList);
            firstList.clear();
        } else if (animMode == 5) { // 第二个链表剩余项移到结果
            resultList.addAll(secondList);
            secondList.clear();
        }
        // The mode is reset before the listener runs, so a step that the listener starts keeps its
        // own mode.
        animMode = 0;
        if (animEndListener != null) {
            animEndListener.animEnd(this);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) { }

    @Override
    public void onAnimationRepeat(Animator animator) { }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFirstList(canvas);
        drawSecondList(canvas);
        drawResultList(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (firstList == null || secondList == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        // The width has one slot for every term in both lists, which is the most the result row
        // can hold. With 3 + 2 terms and a 130 px slot, it is 650 px. The height is three rows
        // plus two paddings.
        setMeasuredDimension((firstList.size() + secondList.size()) * (rectWidth * 2 + rectEndWidth + horizontalPadding),
                rectHeight * 3 + verticalPadding * 2);
    }

    public void setAnimDuring(int duration) {
        animator.setDuration(duration);
    }

    public void setAnimEndListener(AnimEndListener listener) {
        this.animEndListener = listener;
    }
}
