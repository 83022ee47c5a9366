/*
 * Shows a row of number boxes and animates the insertions of a Shell sort over them. Each number
 * becomes an inflated TextView child, laid out in one row below a top blank. When the gap is above
 * 1, onDraw also paints copies of the values in one row per gap group, where group i holds indexes
 * i, i + gap and so on, and the group at highlightIndex gets another fill colour. startInsert runs
 * a three-phase insert animator whose phase, held in state, decides how onLayout places the
 * children; when it ends, the children are rebuilt from the given order. startGapAnimation fades
 * in the group rows, and both report completion through AnimEndListener.
 */
package com.zero.dsa.sort.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listener.AnimEndListener;

import com.zero.dsa.R;

import app.helper.DensityUtils;

public class ZShellSortView extends ViewGroup {

    private int childWidth, childHeight;
    private int horizontalMargin, verticalMargin;
    private int topBlank;
    /**
     * Shell sort step; at 1 no group rows are drawn and every index counts as one group in
     * onLayout.
     */
    private int gap;
    /**
     * Group drawn with the highlight fill; as an int field it starts at 0.
     */
    private int highlightIndex;
    private Paint fillPaint, strokePaint, textPaint;

    private AnimEndListener animEndListener; // 动画结束监听器
    private ValueAnimator insertAnimator; // 插入动画
    private ValueAnimator gapAnimator; // 步长消失动画
    /**
     * Progress from 0 to 1 within the current phase of insertAnimator, read by onLayout.
     */
    private float insertProgress;

    private int fromIndex = -1;
    private int toIndex = -1;
    /**
     * Values the children are rebuilt from when the insert animation ends.
     */
    private int[] order; // 插入完成后的元素拜访次序

    /**
     * The first three are the phases of the insert animation; STATE_JUST_GAP_DISAPPEAR holds while
     * the group rows fade. State 0 is the plain row.
     */
    private static final int STATE_MARK_INSERT = 1;
    private static final int STATE_INSERT = 2;
    private static final int STATE_INSERT_POINT = 3;
    private static final int STATE_JUST_GAP_DISAPPEAR = 4;

    private int state;
    /**
     * Opacity from 0 to 1 set by gapAnimator, applied to all three paints while state is
     * STATE_JUST_GAP_DISAPPEAR.
     */
    private float alpha;

    public ZShellSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZShellSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    /**
     * Reads the number from the child's text so each box shows the same value as the child in that
     * column.
     */
    private void drawNode(Canvas canvas, TextView childView, int textLeft, int textTop) {
        String num = childView.getText().toString();
        drawBox(canvas, num, textLeft, textTop);
    }

    /**
     * Draws the box at the given top-left corner with the value centred. The text starts half its
     * width left of the box centre, and its baseline sits half its height below the centre.
     */
    private void drawBox(Canvas canvas, String str, int textLeft, int textTop) {
        if (state == STATE_JUST_GAP_DISAPPEAR) {
            // Multiplying by 255 turns the 0 to 1 fade value into a paint alpha from 0 to 255.
            strokePaint.setAlpha(Double.valueOf(alpha * 255).intValue());
            fillPaint.setAlpha(Double.valueOf(alpha * 255).intValue());
            textPaint.setAlpha(Double.valueOf(alpha * 255).intValue());
        }

        RectF rectF = new RectF(textLeft, textTop, textLeft + childWidth, textTop + childHeight);
        canvas.drawRoundRect(rectF, 2, 2, fillPaint);
        canvas.drawRoundRect(rectF, 2, 2, strokePaint);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), textBounds);
        canvas.drawText(str, textLeft + childWidth / 2 - textBounds.width() / 2,
                textTop + childHeight / 2 + textBounds.height() / 2, textPaint);
    }

    private void initAnimators() {
        // ViewGroup skips onDraw by default; drawing is turned on so the group rows appear.
        setWillNotDraw(false);
        // Starting with gap 1 means no group rows are drawn until setGap or startGapAnimation
        // changes it.
        gap = 1;
        Resources res = getResources();
        childWidth = res.getDimensionPixelSize(R.dimen.shell_sort_view_child_width);
        childHeight = res.getDimensionPixelOffset(R.dimen.shell_sort_view_child_height);
        horizontalMargin = res.getDimensionPixelOffset(R.dimen.shell_sort_view_horizontal_margin);
        verticalMargin = res.getDimensionPixelOffset(R.dimen.shell_sort_view_vertical_margin);
        topBlank = res.getDimensionPixelSize(R.dimen.shell_sort_view_top_blank);

        initPaints();
        createAnimators();
    }

    private void createAnimators() {
        // The range from -30 to 130 splits into three phases, run over 3000 ms by default. From
        // -30 to 0 the moving child rises and reaches full height by -10, since (-10 + 30) / 20 =
        // 1. From 0 to 100 it slides sideways, and from 100 to 130 it drops into place, fully down
        // by 120. The clamps hold progress at 1 for the rest of the first and last phases.
        insertAnimator = ValueAnimator.ofInt(-30, 130);
        insertAnimator.setDuration(3000);
        insertAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currValue = (int) animation.getAnimatedValue();
                if (currValue > -30 && currValue < 0) {
                    state = STATE_MARK_INSERT;
                    insertProgress = (currValue + 30) / 20.0F;
                    if (insertProgress > 1) {
                        insertProgress = 1;
                    }
                } else if (currValue >= 0 && currValue <= 100) {
                    state = STATE_INSERT;
                    insertProgress = currValue / 100.0f;
                } else if (currValue > 100 && currValue <= 130) {
                    state = STATE_INSERT_POINT;
                    insertProgress = (currValue - 100) / 20.0F;
                    if (insertProgress > 1) {
                        insertProgress = 1;
                    }
                }
                // Every phase moves children, so each update requests a layout.
                requestLayout();
            }
        });
        insertAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // State goes back to 0 before setData so the rebuilt children are laid out as a
                // plain row.
                state = 0;
                setData(order);
                if (animEndListener != null) {
                    animEndListener.animEnd(ZShellSortView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Fade value from 0 to 1 over 2000 ms by default; only a redraw is needed because the
        // group rows are painted, not laid out.
        gapAnimator = ValueAnimator.ofFloat(0, 1);
        gapAnimator.setDuration(2000);
        gapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        gapAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                state = 0;
                if (animEndListener != null) {
                    animEndListener.animEnd(ZShellSortView.this);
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

    private void initPaints() {
        Resources res = getResources();
        fillPaint = new Paint();
        fillPaint.setColor(res.getColor(R.color.app_common_color));
        strokePaint = new Paint();
        strokePaint.setColor(res.getColor(R.color.dark_blue));
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.0F));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(res.getColor(R.color.white));
        int defTextSize = res.getDimensionPixelSize(R.dimen.shell_sort_view_child_text_size);
        textPaint.setTextSize(defTextSize);
    }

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

    public void startInsert(int fromIndex, int toIndex, int[] order) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.order = order;

        // Equal indexes need no movement, so the listener is called at once instead of running the
        // animator.
        if (fromIndex != toIndex) {
            insertAnimator.start();
        } else {
            animEndListener.animEnd(this);
        }
    }

    public void setData(int[] number) {
        removeAllViews();
        addChildren(number);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = getChildCount();
        // Group i's boxes go in row i + 1 below the children, each under its own column. With
        // topBlank 20, childHeight 40 and verticalMargin 10, group 0 is drawn at y = 70 and group
        // 1 at y = 120.
        if (gap > 1) {
            for (int i = 0; i < gap; i++) {
                // The fill colour is set per group, so only the group at highlightIndex uses the
                // highlight colour.
                fillPaint.setColor(i == highlightIndex ? getResources().getColor(R.color.text_color_code_highlight)
                        : getResources().getColor(R.color.app_common_color));
                for (int j = i; j < childCount; j += gap) {
                    TextView childView = (TextView) getChildAt(j);
                    drawNode(canvas, childView, j * (childWidth + horizontalMargin),
                            topBlank + childHeight + verticalMargin + (childHeight + verticalMargin) * i);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        View child;
        int childLeft = 0, childTop = topBlank;
        // State 0 is the plain row, where slot i starts at i * (childWidth + horizontalMargin).
        if (state == 0) {
            for (int i = 0; i < childCount; i++) {
                child = getChildAt(i);
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                childLeft += childWidth + horizontalMargin;
            }
        } else if (state == STATE_MARK_INSERT) {
            for (int i = 0; i < childCount; i++) {
                child = getChildAt(i);
                if (fromIndex == i) {
                    // Lifts the moving child from topBlank toward 0 as progress reaches 1, which
                    // is the height at which the insert phase then moves it.
                    int offsetTop = (int) (-topBlank * insertProgress);
                    child.layout(childLeft, childTop + offsetTop, childLeft + childWidth, childTop + childHeight + offsetTop);
                } else {
                    child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                }
                childLeft += childWidth + horizontalMargin;
            }
        } else if (state == STATE_INSERT) {
            for (int i = 0; i < childCount; i++) {
                child = getChildAt(i);
                if (fromIndex == i) {
                    // Take fromIndex 5, toIndex 1, gap 2 and a 50 px slot: the moving child slides
                    // (1 - 5) * 50 = -200 px to slot 1. The children in its group from toIndex up
                    // to fromIndex - 1, here 1 and 3, each slide gap * 50 = 100 px right, to slots
                    // 3 and 5.
                    int offsetLeft = (int) ((toIndex - fromIndex) * (childWidth + horizontalMargin) * insertProgress);
                    child.layout(childLeft + offsetLeft, 0, childLeft + offsetLeft + childWidth, childHeight);
                } else if ((i - toIndex) % gap == 0 && i < fromIndex && i >= toIndex) {
                    int offsetLeft = (int) (gap * (childWidth + horizontalMargin) * insertProgress);
                    child.layout(childLeft + offsetLeft, childTop, childLeft + offsetLeft + childWidth, childTop + childHeight);
                } else {
                    child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                }
                childLeft += childWidth + horizontalMargin;
            }
        } else if (state == STATE_INSERT_POINT) {
            for (int i = 0; i < childCount; i++) {
                child = getChildAt(i);
                if (fromIndex == i) {
                    // The last phase holds the sideways moves at their full distance and lowers
                    // the moving child from 0 back to topBlank.
                    int totalOffset = (toIndex - fromIndex) * (childWidth + horizontalMargin);
                    int offsetTop = (int) (topBlank * insertProgress);
                    child.layout(childLeft + totalOffset, offsetTop, childLeft + totalOffset + childWidth, offsetTop + childHeight);
                } else if ((i - toIndex) % gap == 0 && i < fromIndex && i >= toIndex) {
                    int totalOffset = (childWidth + horizontalMargin) * gap;
                    child.layout(childLeft + totalOffset, childTop, childLeft + totalOffset + childWidth, childTop + childHeight);
                } else {
                    child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                }
                childLeft += childWidth + horizontalMargin;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // The width has one slot per child. The height leaves room for the top row plus
            // childCount / 2 group rows: seven children give topBlank + 4 * (childHeight +
            // verticalMargin).
            int measuredWidth = childWidth * childCount + horizontalMargin * (childCount - 1);
            int measuredHeight = topBlank + (childHeight + verticalMargin) * (childCount / 2 + 1);

            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    /**
     * A gap of 1 has no rows to fade, so the listener is called at once. Otherwise the fade starts
     * and state switches so that drawBox applies the alpha.
     */
    public void startGapAnimation(int gap) {
        this.gap = gap;
        requestLayout();
        if (this.gap != 1) {
            gapAnimator.start();
            state = STATE_JUST_GAP_DISAPPEAR;
        } else {
            if (animEndListener != null) {
                animEndListener.animEnd(this);
            }
        }
    }

    /**
     * Only a redraw is needed, because group colours are chosen in onDraw.
     */
    public void setHighlight(int index) {
        this.highlightIndex = index;
        invalidate();
    }

    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    /**
     * Durations are in milliseconds and apply from the next start.
     */
    public void setGapAnimDuring(int during) {
        gapAnimator.setDuration(during);
    }

    public void setInsertAnimDuring(int during) {
        insertAnimator.setDuration(during);
    }

}
