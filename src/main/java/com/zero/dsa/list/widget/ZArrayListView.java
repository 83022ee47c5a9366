/*
 * Lays out text cells in one horizontal row and animates inserting and removing a cell. insertItem
 * adds the cell at once, and insertAnimator then drives shiftOffsetX and shiftOffsetY down to 0
 * through requestLayout, with onLayout offsetting the cells. removeItem fades the chosen cell
 * through removeAnimator, with alpha applied in onDraw. When the fade ends, the cell is removed
 * and shiftAnimator slides the later cells into place. animState decides which offsets onLayout
 * and onMeasure apply, and the listener is called once an insert or a remove-and-shift sequence
 * finishes.
 */
package com.zero.dsa.list.widget;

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
import com.zero.dsa.base.DSAApplication;

import app.helper.DensityUtils;

public class ZArrayListView extends ViewGroup implements Animator.AnimatorListener {

    /**
     * Spacing of 3 dp between cells, computed once from the application context.
     */
    private static final int childSpacing = DensityUtils.dpToPx(DSAApplication.getInstance(),3);

    // 动画状态值
    private static final int INSERT_ANIM = 3;
    /**
     * Any other animState value, such as the initial 0 or the -1 set after a step, means the cells
     * are at rest.
     */
    private static final int REMOVE_ANIM = 4;
    private static final int REMOVE_SHIFT_ANIM = 5;
    // 为插入项下移预留的高度
    private static final int SHIFT_MOVE_Y = 100;

    // 线性表动画
    private ValueAnimator insertAnimator;
    /**
     * All three animators run from 1 to 0, so every offset and the alpha shrink to their resting
     * values.
     */
    private ValueAnimator removeAnimator;
    private ValueAnimator shiftAnimator;

    // 动画状态
    private int animState;

    // 动画过程涉及的参数
    private int insertIndex = -1;
    /**
     * -1 means no cell is being inserted or removed.
     */
    private int removeIndex = -1;
    private int shiftOffsetX = 0;
    private int shiftOffsetY = 0;
    private float fadeProgress;

    // 动画结束监听
    private AnimEndListener endListener;

    public ZArrayListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZArrayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The cell is inflated with no parent, so the layout params are set here from the cell
     * dimension resources.
     */
    private TextView createChildView(CharSequence name) {
        TextView textView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.include_arraylist_child_layout, null);
        Resources resources = getResources();
        LayoutParams lp = new LayoutParams(resources.getDimensionPixelSize(R.dimen.array_list_child_width),
                resources.getDimensionPixelSize(R.dimen.array_list_child_height));
        textView.setText(name);
        textView.setLayoutParams(lp);
        return textView;
    }

    private void initView() {
        initAnimators();
        setWillNotDraw(false);
    }

    /**
     * 初始化动画
     */
    private void initAnimators() {
        // 插入动画初始化
        insertAnimator = ValueAnimator.ofFloat(1, 0);
        insertAnimator.setDuration(3000);
        insertAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float)valueAnimator.getAnimatedValue();
                // SHIFT_MOVE_Y is the extra height onMeasure reserves, so the inserted cell
                // starts inside the view and rises into the row.
                shiftOffsetY = (int)(value * SHIFT_MOVE_Y);
                // The horizontal offset is one slot, the cell width plus spacing. Cells after the
                // new one therefore start over their old places and slide right.
                shiftOffsetX = (int) (value *
                        (getResources().getDimensionPixelSize(R.dimen.array_list_child_width) + childSpacing));
                // requestLayout is used because the positions are applied in onLayout.
                requestLayout();
            }
        });
        insertAnimator.addListener(this);
        // 删除动画初始化
        removeAnimator = ValueAnimator.ofFloat(1, 0);
        removeAnimator.setDuration(2000);
        removeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The value becomes the fading cell's alpha in onDraw.
                fadeProgress = (float)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        removeAnimator.addListener(this);
        // 移位动画初始化
        shiftAnimator = ValueAnimator.ofFloat(1, 0);
        shiftAnimator.setDuration(3000);
        shiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float)valueAnimator.getAnimatedValue();
                // One slot again. After a removal, the later cells start over their old places and
                // slide left.
                shiftOffsetX = (int) (value *
                        (getResources().getDimensionPixelSize(R.dimen.array_list_child_width) + childSpacing));
                requestLayout();
            }
        });
        shiftAnimator.addListener(this);
    }

    /**
     * 添加子节点
     * @param nodeName 子节点的数据
     */
    public void addItem(CharSequence nodeName) {
        TextView textView = createChildView(nodeName);
        addView(textView);
    }

    /**
     * 添加子节点
     * @param nodeName 子节点的数据
     * @param pos 指定的位置
     */
    public void addItemAt(CharSequence nodeName, int pos) {
        TextView textView = createChildView(nodeName);
        addView(textView, pos);
    }

    /**
     * 带插入动画
     * @param nodeName 子节点的数据
     * @param pos 插入的位置
     */
    public void insertItem(CharSequence nodeName, int pos) {
        TextView textView = createChildView(nodeName);
        // Adding the view first gives it index pos and pushes the later children one index up.
        addView(textView, pos);
        insertAnimator.start();
        animState = INSERT_ANIM;
        insertIndex = pos;
    }

    /**
     * 删除子节点
     * @param pos 删除的位置
     */
    public void removeChildAt(int pos) {
        removeViewAt(pos);
    }

    /**
     * 带删除动画
     * @param pos 删除的位置
     */
    public void removeItem(int pos) {
        // An index at or past the child count does nothing, and no listener call follows.
        if (pos >= getChildCount()) {
            return;
        }
        animState = REMOVE_ANIM;
        removeIndex = pos;
        removeAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animState == REMOVE_ANIM) { // 删除动画结束,删除子View
            // A finished fade leads into the shift step; the listener is not called until the
            // shift also ends.
            shiftAnimator.start();
            animState = REMOVE_SHIFT_ANIM;
            removeViewAt(removeIndex);
        } else if (animState == INSERT_ANIM) { // 插入动画结束
            // The state returns to -1 before the listener is notified, so a step that the
            // listener starts keeps its own.
            animState = -1;
            insertIndex = -1;
            if (endListener != null) {
                endListener.animEnd(this);
            }
        } else if (animState == REMOVE_SHIFT_ANIM) { // 删除移位动画
            animState = -1;
            removeIndex = -1;
            if (endListener != null) {
                endListener.animEnd(this);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            // Only the cell being removed has its alpha changed.
            if (animState == REMOVE_ANIM && i == removeIndex) {
                getChildAt(i).setAlpha(fadeProgress);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Each cell's left edge is the previous one plus spacing plus this cell's width. With a 60
        // px width and 9 px spacing, the edges are 0, 69 and 138.
        int left = 0;
        View childView = null;
        for (int i = 0; i < childCount; ++i) {
            childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            if (i == 0) {
                left = 0;
            } else {
                left += childSpacing + childWidth;
            }
            if (animState == INSERT_ANIM) { // 插入动画
                if (i > insertIndex) {
                    childView.layout(left - shiftOffsetX, 0,
                            left - shiftOffsetX + childWidth, 0 + childHeight);
                    continue;
                } else if (i == insertIndex) {
                    childView.layout(left, shiftOffsetY,
                            left + childWidth, shiftOffsetY + childHeight);
                    continue;
                }
            } else if (animState == REMOVE_SHIFT_ANIM) { // 删除后移位动画
                // It uses >= because, after removeViewAt, the cell that followed the removed one
                // now has index removeIndex.
                if (i >= removeIndex) {
                    childView.layout(left + shiftOffsetX, 0,
                            left + shiftOffsetX + childWidth, 0 + childHeight);
                    continue;
                }
            }
            childView.layout(left, 0, left + childWidth, 0 + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        // With no children, the default measurement applies.
        if (childCount < 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 先测量子View
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int targetWidth = 0;
        int targetHeight = 0;
        int childWidth = 0;
        int childHeight = 0;
        View childView = null;
        for (int i = 0; i < childCount; ++i) {
            childView = getChildAt(i);
            childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();
            // Each cell adds its width plus spacing, so the total includes a trailing gap.
            targetWidth += childWidth + childSpacing;
            if (targetHeight < childHeight) {
                targetHeight = childHeight;
            }
        }
        if (animState == REMOVE_SHIFT_ANIM) {
            // During the shift, later cells sit up to one slot to the right, so one extra cell
            // width keeps them inside the measured width.
            targetWidth += getResources().getDimensionPixelSize(R.dimen.array_list_child_width);
        }
        // The extra height is always reserved, not only while an insert is running.
        targetHeight += SHIFT_MOVE_Y;
        setMeasuredDimension(targetWidth, targetHeight);
    }

    public void setAnimEndListener(AnimEndListener l) {
        endListener = l;
    }
}
