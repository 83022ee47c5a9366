/*
 * Shows a row of number boxes and animates the steps of a selection sort over them. Each number
 * becomes an inflated TextView child, laid out left to right below a top blank. onDraw colours the
 * children from the highlight list and the current minimum index, writes the minimum's index and
 * value at the top left, and draws swap arrows or the flashing "min" marker. startMinAnimation and
 * startSwap each run one animator, and when it ends the AnimEndListener is called with this view,
 * so a caller can advance the sort one step per callback. A swap moves the two children during
 * layout and reorders them only when its animator ends.
 */
package com.zero.dsa.sort.widget;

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

import java.util.Arrays;
import java.util.List;

import app.helper.DrawUtils;

public class ZSelectionSortView extends ViewGroup {
    /**
     * Pixel sizes read once in initDimens; each slot is childWidth wide and slots are childMargin
     * apart, so slot i starts at i * (childWidth + childMargin).
     */
    private int childWidth, childHeight, childMargin, topBlank, bottomBlank;
    private int arrowHeight;

    /**
     * Current value of minAnimator, from 0 to 100; onDraw draws the min marker only while it is
     * above 0, and the end listener sets it back to 0.
     */
    private int minAnimValue;
    private ValueAnimator minAnimator; // 最小值变动动画
    private AnimEndListener animEndListener; // 动画结束监听器

    private int minIndex = -1; // 当前轮次排序出的最小值索引
    private int minValue = -1; // 当前轮次排序出的最小值

    private Paint textPaint, linePaint;
    private int textSize; // 字体大小

    private int highlightColor;
    /**
     * Indexes drawn with an orange background; the initial {-1} matches no child.
     */
    private Integer[] highlights;

    /**
     * startSwap sets these with swapFrom as the smaller index; -1 in both means no swap, which
     * also makes the layout offset zero.
     */
    private int swapFrom = -1; // 参与交换的元素下标
    private int swapTo = -1;
    private ValueAnimator swapAnimator;
    /**
     * Fraction from 0 to 1 of the swap movement, applied by onLayout.
     */
    private float swapProgress;

    public ZSelectionSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSelectionSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    /**
     * Inflating with a null parent means the layout's own root parameters are not applied, so
     * fixed LayoutParams are set here instead.
     */
    public void addChild(int number) {
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.include_bubble_sort_child, null);
        tv.setText(String.valueOf(number));
        tv.setLayoutParams(new LayoutParams(childWidth, childHeight));
        addView(tv);
    }

    public void addChildren(int[] numbers) {
        for (int i = 0; i < numbers.length; i++) {
            addChild(numbers[i]);
        }
    }

    /**
     * Points at the child at minIndex: for minIndex 2 with childWidth 40 and childMargin 10, the
     * centre x is 2 * 50 + 20 = 120. The line runs from arrowHeight below the row up to the row's
     * bottom edge, and "min" is centred under its lower end.
     */
    private void drawMinMarker(Canvas canvas) {
        // 绘制带箭头指示线
        int left = minIndex * (childWidth + childMargin) + childWidth / 2;
        int top = topBlank + childHeight;
        int arrowLen = arrowHeight;
        int startY = top + arrowLen;
        int stopY = top;
        DrawUtils.drawArrow(canvas, left, startY, left, stopY, linePaint);

        // 绘制提示文字
        String marker = "min";
        Rect markerBounds = new Rect();
        textPaint.getTextBounds(marker, 0, marker.length(), markerBounds);
        canvas.drawText(marker, left - markerBounds.width() / 2, startY + markerBounds.height(), textPaint);

        // 绘制最小值闪烁动画
        View child = getChildAt(minIndex);
        int backgroundRes = -1;
        // The 0 to 100 value splits into four bands that alternate cyan and orange, so one run
        // flashes the minimum twice; this overrides the background onDraw set just before. A value
        // exactly on a band edge sets nothing and leaves the background as it is.
        if (minAnimValue > 0 && minAnimValue < 25) {
            backgroundRes = R.drawable.dark_blue_stroke_cyan_solid_radius_1;
        } else if (minAnimValue > 25 && minAnimValue < 50) {
            backgroundRes = R.drawable.dark_blue_stroke_orange_solid_radius_1;
        } else if (minAnimValue > 50 && minAnimValue < 75) {
            backgroundRes = R.drawable.dark_blue_stroke_cyan_solid_radius_1;
        } else if (minAnimValue > 75 && minAnimValue < 100) {
            backgroundRes = R.drawable.dark_blue_stroke_orange_solid_radius_1;
        }
        if (backgroundRes == -1) {
            return;
        }
        child.setBackgroundResource(backgroundRes);
    }

    /**
     * Both swapped children turn orange. A horizontal line joins their centres at y = textSize,
     * and an arrow runs from each end of that line down to the top of the row at topBlank.
     */
    private void drawSwapArrows(Canvas canvas) {
        View fromView = getChildAt(swapFrom);
        View toView = getChildAt(swapTo);
        fromView.setBackgroundResource(R.drawable.dark_blue_stroke_orange_solid_radius_1);
        toView.setBackgroundResource(R.drawable.dark_blue_stroke_orange_solid_radius_1);

        int fromCenterX = swapFrom * (childWidth + childMargin) + childWidth / 2;
        int toCenterX = swapTo * (childWidth + childMargin) + childWidth / 2;
        int lineY = textSize;
        int otherEndsY = topBlank;
        canvas.drawLine(fromCenterX, lineY, toCenterX, lineY, linePaint);
        DrawUtils.drawArrow(canvas, fromCenterX, lineY, fromCenterX, otherEndsY, linePaint);
        DrawUtils.drawArrow(canvas, toCenterX, lineY, toCenterX, otherEndsY, linePaint);
    }

    /**
     * Clears the minimum and the highlights and paints every child blue; the swap indexes are left
     * as they are.
     */
    public void resetColors() {
        minIndex = -1;
        highlights = new Integer[]{-1};
        int childCount = getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            child.setBackgroundResource(R.drawable.dark_blue_stroke_blue_solid_radius_1);
        }
    }

    private void initAnimators() {
        // Runs from 0 to 100 over 2000 ms by default. Each update only redraws, because the flash
        // is drawn in onDraw and nothing moves.
        minAnimator = ValueAnimator.ofInt(0, 100);
        minAnimator.setDuration(2000);
        minAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                minAnimValue = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        minAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset before the callback so the marker is no longer drawn on the next pass.
                minAnimValue = 0;
                if (animEndListener != null) {
                    animEndListener.animEnd(ZSelectionSortView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Each update requests a layout rather than a redraw, because the swap moves children
        // through onLayout.
        swapAnimator = ValueAnimator.ofFloat(0, 1);
        swapAnimator.setDuration(1000);
        swapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                swapProgress = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        swapAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The children are reordered only once the movement is done. Clearing both indexes
                // then makes onLayout put every child back at its own slot, so the swapped
                // children stay where the animation left them.
                swapChildren(swapFrom, swapTo);
                swapFrom = -1;
                swapTo = -1;
                if (animEndListener != null) {
                    animEndListener.animEnd(ZSelectionSortView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void initDimens() {
        // ViewGroup skips onDraw by default; this turns drawing on so the markers and arrows
        // appear.
        setWillNotDraw(false);
        Resources res = getResources();
        childWidth = res.getDimensionPixelSize(R.dimen.selection_sort_view_child_width);
        childHeight = res.getDimensionPixelSize(R.dimen.selection_sort_view_child_height);
        childMargin = res.getDimensionPixelSize(R.dimen.selection_sort_view_child_margin);
        topBlank = res.getDimensionPixelSize(R.dimen.selection_sort_view_top_blank);
        bottomBlank = res.getDimensionPixelOffset(R.dimen.selection_sort_view_bottom_blank);

        arrowHeight = res.getDimensionPixelSize(R.dimen.selection_sort_view_arrow_height);
        textSize = getResources().getDimensionPixelSize(R.dimen.selection_sort_view_text_size);
        highlightColor = res.getColor(R.color.app_common_color);
        highlights = new Integer[1];
        highlights[0] = -1;

        // The paints read highlightColor and textSize, so they are created after those are loaded;
        // the animators come last.
        initPaints();
        initAnimators();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(highlightColor);
        textPaint.setTextSize(textSize);

        linePaint = new Paint();
        linePaint.setColor(highlightColor);
        linePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = getChildCount();
        // Arrays.asList wraps the Integer array so contains can test each boxed index.
        List<Integer> highLights = Arrays.asList(highlights);
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            // The minimum gets cyan whether or not it is highlighted, other highlighted children
            // get orange, and the rest blue.
            if (highLights.contains(i)) {
                if (minIndex == i) {
                    child.setBackgroundResource(R.drawable.dark_blue_stroke_cyan_solid_radius_1);
                } else {
                    child.setBackgroundResource(R.drawable.dark_blue_stroke_orange_solid_radius_1);
                }
            } else {
                if (minIndex == i) {
                    child.setBackgroundResource(R.drawable.dark_blue_stroke_cyan_solid_radius_1);
                } else {
                    child.setBackgroundResource(R.drawable.dark_blue_stroke_blue_solid_radius_1);
                }
            }
        }
        // Shown only once startMinAnimation has set an index; resetColors hides it again.
        if (minIndex != -1) {
            String info = String.format("minIndex = %1$d  min = %2$d", minIndex, minValue);
            Rect infoBounds = new Rect();
            textPaint.getTextBounds(info, 0, info.length(), infoBounds);
            // Setting the baseline at the text's own height keeps the line at the top edge.
            canvas.drawText(info, 0, infoBounds.height(), textPaint);
        }
        if (swapFrom != -1) {
            drawSwapArrows(canvas);
        }
        if (minAnimValue > 0) {
            drawMinMarker(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        View child;
        int childLeft = 0, childTop = topBlank;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            // Distance the swapped pair has moved. For swapFrom 1, swapTo 3, a 50 px slot and
            // progress 0.5, it is 2 * 50 * 0.5 = 50, so child 1 moves 50 px right and child 3
            // moves 50 px left. At progress 1 each child is in the other's slot. With no swap both
            // indexes are -1, the offset is 0 and no child matches.
            int currOffset = (int) ((swapTo - swapFrom) * (childWidth + childMargin) * swapProgress);
            if (i == swapFrom) {
                child.layout(childLeft + currOffset, childTop, childLeft + currOffset + childWidth, childTop + childHeight);
            } else if (i == swapTo) {
                child.layout(childLeft - currOffset, childTop, childLeft - currOffset + childWidth, childTop + childHeight);
            } else {
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
            childLeft += childWidth + childMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty view falls back to the default measurement. Otherwise the size ignores the
        // specs: five children 40 wide with a 10 margin give 5 * 40 + 4 * 10 = 240.
        int childCount = getChildCount();
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = childWidth * childCount + childMargin * (childCount - 1);
        int measuredHeight = topBlank + childHeight + bottomBlank;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Replaces every child; the highlights, minimum and swap indexes are not reset.
     */
    public void setData(int[] numbers) {
        removeAllViews();
        addChildren(numbers);
    }

    public void setHighlightPair(int index1, int index2) {
        highlights = new Integer[2];
        highlights[0] = index1;
        highlights[1] = index2;
        invalidate();
    }

    /**
     * The child at index also becomes the single highlight, and it stays cyan in onDraw until
     * minIndex changes.
     */
    public void startMinAnimation(int index, int min) {
        minIndex = index;
        minValue = min;
        setHighLight(minIndex);
        minAnimator.start();
    }

    /**
     * Ordering the pair lets onLayout move swapFrom right and swapTo left with one positive
     * offset; the highlight array keeps the indexes as given.
     */
    public void startSwap(int a, int b) {
        swapFrom = Math.min(a, b);
        swapTo = Math.max(a, b);
        setHighlightPair(a, b);
        swapAnimator.start();
    }

    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    public void setHighLight(int index) {
        highlights = new Integer[1];
        highlights[0] = index;
        invalidate();
    }

    /**
     * Duration in milliseconds; it takes effect from the next start.
     */
    public void setMinChangeAnimDuring(int during) {
        minAnimator.setDuration(during);
    }

    public void setSwapAnimDuring(int during) {
        swapAnimator.setDuration(during);
    }

    /**
     * Removes the higher index first so the lower index still points at the same child, then
     * inserts at the lower index first so the higher index is valid again. For [a,b,c,d] with 1
     * and 3: [a,b,c], then [a,c], then [a,d,c], then [a,d,c,b]. Equal indexes change nothing.
     */
    public void swapChildren(int index1, int index2) {
        // Both views are fetched before any removal so the references stay on the right children
        // while the indexes shift.
        View child1 = getChildAt(index1);
        View child2 = getChildAt(index2);
        if (index1 < index2) {
            removeViewAt(index2);
            removeViewAt(index1);
            addView(child2, index1);
            addView(child1, index2);
        } else if (index1 > index2) {
            removeViewAt(index1);
            removeViewAt(index2);
            addView(child1, index2);
            addView(child2, index1);
        }
    }
}
