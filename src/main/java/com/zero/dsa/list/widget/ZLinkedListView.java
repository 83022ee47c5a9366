/*
 * Shows a singly linked list as a horizontal row of inflated node views, with one forward arrow at
 * half the node height from each node to the next. insertChild and removeChild change the children
 * at once. The animated variants chain a 2000 ms alpha fade and a 2000 ms slide through
 * onAnimationEnd. The fade dims the highlighted arrow of the link being changed, then the children
 * change. The slide then writes verticalOffset and horizontalShift for onLayout, which moves nodes
 * from their old columns to their new ones before the state resets and any AnimEndListener is
 * called.
 */
package com.zero.dsa.list.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listener.AnimEndListener;

import com.zero.dsa.R;
import com.zero.dsa.base.DSAApplication;

import app.helper.DensityUtils;
import app.helper.DrawUtils;

public class ZLinkedListView extends ViewGroup implements Animator.AnimatorListener {
    /**
     * Space between nodes that each arrow spans, computed once at class load from 30 dp using the
     * application instance.
     */
    private static final int childGap = DensityUtils.dpToPx(DSAApplication.getInstance(), 30f);
    private static final int ANIM_INSERT = 2;
    private static final int ANIM_INSERT_COMPLETE = 3;
    private static final int ANIM_REMOVE = 4;
    private static final int ANIM_REMOVE_COMPLETE = 5;
    /**
     * Insert slide offsets read by onLayout: verticalOffset falls from 100 px to 0 for the new
     * node.
     */
    private int verticalOffset = 0;
    /**
     * horizontalShift falls from one node width plus childGap to 0 for the nodes that move, in
     * either slide.
     */
    private int horizontalShift = 0;
    private Paint normalPaint;
    private Paint highlightPaint;
    /**
     * Node built for an animated insert and kept outside the view tree until the fade ends.
     */
    private View pendingView;
    private AnimEndListener animEndListener;
    /**
     * The state, both indices and highlightPaint serve both the insert and remove flows, so a
     * second animated call overwrites those of one still running.
     */
    private int animState; //2 插入逻辑（箭头淡出）； 3 已插入列表中（正在执行layout阶段动画）； 4 移除逻辑；5 已移除（正在执行layout阶段动画）；-1 表示结束；
    private int insertIndex = -1;
    private int removeIndex = -1;
    private ValueAnimator insertFadeAnimator, insertSlideAnimator, removeFadeAnimator, removeSlideAnimator;
    /**
     * Copy of the remove fade's alpha, 0 to 255, which onDraw turns into the removed node's view
     * alpha.
     */
    private int removeAlpha;

    public ZLinkedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLinkedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        normalPaint = new Paint();
        normalPaint.setColor(getContext().getResources().getColor(R.color.dark_blue));
        highlightPaint = new Paint();
        highlightPaint.setColor(getContext().getResources().getColor(R.color.dark_blue));
        initAnimators();
        setWillNotDraw(false);
    }

    private void initAnimators() {
        // Each fade runs alpha 255 to 0 on highlightPaint, whose colour equals normalPaint's, so
        // only the highlighted arrow visibly fades.
        insertFadeAnimator = ValueAnimator.ofInt(255, 0);
        insertFadeAnimator.setDuration(2000);
        insertFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) (animation.getAnimatedValue());
                highlightPaint.setAlpha(alpha);
                invalidate();
            }
        });
        insertFadeAnimator.addListener(this);
        // The slide value goes from 1 to 0; a value of 0.25 with a node width plus childGap of 200
        // px gives verticalOffset 25 and horizontalShift 50.
        insertSlideAnimator = ValueAnimator.ofFloat(1f, 0f);
        insertSlideAnimator.setDuration(2000);
        insertSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) (animation.getAnimatedValue());
                verticalOffset = (int) (100 * value);
                horizontalShift = (int) (value * (childGap + getResources().getDimensionPixelSize(R.dimen.linked_list_child_width)));
                requestLayout();
            }
        });
        insertSlideAnimator.addListener(this);


        removeFadeAnimator = ValueAnimator.ofInt(255, 0);
        removeFadeAnimator.setDuration(2000);
        removeFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) (animation.getAnimatedValue());
                highlightPaint.setAlpha(alpha);
                // Kept so onDraw fades the removed node's view as well as its arrow.
                removeAlpha = alpha;
                invalidate();
            }
        });
        removeFadeAnimator.addListener(this);
        removeSlideAnimator = ValueAnimator.ofFloat(1f, 0f);
        removeSlideAnimator.setDuration(2000);
        removeSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) (animation.getAnimatedValue());
                horizontalShift = (int) (value * (childGap + getResources().getDimensionPixelSize(R.dimen.linked_list_child_width)));
                requestLayout();
            }
        });
        removeSlideAnimator.addListener(this);
    }

    /**
     * add
     *
     * @param content 内容
     * @param index   下标
     */
    public void insertChild(CharSequence content, int index) {
        // An index equal to the child count appends; larger ones are ignored. Fixed dimens give
        // every node the same size, which onLayout's spacing and the slide distance rely on.
        if (index > getChildCount()) return;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.include_linkedlist_child_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.linked_list_child_width), getResources().getDimensionPixelSize(R.dimen.linked_list_child_height));
        inflate.setLayoutParams(layoutParams);
        TextView textView = inflate.findViewById(R.id.tv);
        textView.setText(content);
        addView(inflate, index);
    }

    public void insertChildWithAnimation(CharSequence content, int index) {
        // Refuses the last index and beyond, so an animated insert cannot append; with index 0 no
        // arrow is highlighted, since onDraw looks for insertIndex - 1.
        if (index >= getChildCount()) return;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.include_linkedlist_child_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.linked_list_child_width), getResources().getDimensionPixelSize(R.dimen.linked_list_child_height));
        inflate.setLayoutParams(layoutParams);
        TextView textView = inflate.findViewById(R.id.tv);
        textView.setText(content);
        // Added only when the fade ends, so the row keeps its old nodes for the first 2000 ms.
        pendingView = inflate;
        insertFadeAnimator.start();
        animState = ANIM_INSERT;
        insertIndex = index;
    }

    public void removeChild(int position) {
        if (position >= getChildCount()) return;
        removeViewAt(position);
    }

    public void removeChildWithAnimation(int position) {
        if (position >= getChildCount()) return;
        // The node remains a child through the fade and is removed when it ends.
        animState = ANIM_REMOVE;
        removeIndex = position;
        removeFadeAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制线条
        int size = getChildCount();
        // Each pass draws the arrow from child i to child i+1, so the last child only gets its
        // removal alpha and ends the loop.
        for (int i = 0; i < size; i++) {
            View cur = getChildAt(i);
            if (i == size - 1) {
                if (animState == ANIM_REMOVE && i == removeIndex) {//如果正在移出的元素，就直接弄了
                    cur.setAlpha(removeAlpha / 255f);
                }
                break;
            }
            View next = getChildAt(i + 1);

            // Both ends use cur's height at the middle, which gives a level arrow because the
            // insert methods give all nodes one height.
            int right = cur.getRight(), top1 = cur.getTop() + cur.getMeasuredHeight() / 2;
            int left = next.getLeft(), top2 = next.getTop() + cur.getMeasuredHeight() / 2;
            // The insert fade highlights the arrow into the slot: insertIndex 3 highlights the
            // arrow from child 2 to child 3, the node the new one will push right.
            if (animState == ANIM_INSERT && i == insertIndex - 1) {
                DrawUtils.drawArrow(canvas, right, top1, left, top2, highlightPaint);
            } else if (animState == ANIM_REMOVE && i == removeIndex) {
                // The removed node fades with its outgoing arrow; the arrow pointing into it keeps
                // normalPaint.
                cur.setAlpha(removeAlpha / 255f);
                DrawUtils.drawArrow(canvas, right, top1, left, top2, highlightPaint);
            } else
                DrawUtils.drawArrow(canvas, right, top1, left, top2, normalPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // x positions are in this view's own coordinates, starting at 0 and ignoring the left
        // argument.
        int childLeft = 0;
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            //layout 正常
            if (i == 0) {
                childLeft = 0;
            } else {
                // Adds the current child's width, equal to the previous one's when all nodes share
                // a width; with 120 px nodes and a 30 px gap the x values are 0, 150 and 300.
                childLeft += (childGap + w);
            }
            // Nodes after the inserted one start at their old columns, one slot left, and move
            // right as horizontalShift reaches 0.
            if (animState == ANIM_INSERT_COMPLETE && i > insertIndex) {
                child.layout(childLeft - horizontalShift, 0, childLeft - horizontalShift + w, h);
            } else if (animState == ANIM_INSERT_COMPLETE && i == insertIndex) {
                // The new node keeps its final column and rises from verticalOffset below the row.
                child.layout(childLeft, verticalOffset, childLeft + w, verticalOffset + h);
            } else if (animState == ANIM_REMOVE_COMPLETE && i >= removeIndex) {
                // From removeIndex on, nodes start one slot right, where they were before removal,
                // and slide left.
                child.layout(childLeft + horizontalShift, 0, childLeft + horizontalShift + w, h);
            } else {
                child.layout(childLeft, 0, childLeft + w, h);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getChildCount();
        // With no children the default ViewGroup measuring is used.
        if (size < 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int cumulativeWidth = 0, maxHeight = 0;
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            final int w = child.getMeasuredWidth();
            final int h = child.getMeasuredHeight();
            // Each node adds its width plus childGap, so the total includes a trailing gap; the
            // parent's spec is not applied.
            cumulativeWidth += w + childGap;
            if (maxHeight < h) {
                maxHeight = h;
            }
        }
        // Covers the last node starting one slot right during the remove slide; three nodes of 100
        // px with one removed gives 2 × 130 + 100 = 360.
        if (animState == ANIM_REMOVE_COMPLETE)
            cumulativeWidth += getResources().getDimensionPixelSize(R.dimen.linked_list_child_width);
        // Height is twice the tallest node plus 100 px, which includes the 100 px the inserted
        // node starts below the row.
        setMeasuredDimension(cumulativeWidth, maxHeight + 100 + maxHeight);
    }


    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // animState, not which animator ended, chooses the next step: after a fade the slide
        // starts, and after a slide the state returns to -1 before the listener is notified.
        switch (animState) {
            case ANIM_INSERT:
                insertSlideAnimator.start();
                // The layout pass this requests runs after ANIM_INSERT_COMPLETE is set on the next
                // line, so the slide offsets apply to the new node.
                addView(pendingView, insertIndex);
                animState = ANIM_INSERT_COMPLETE;
                break;
            case ANIM_INSERT_COMPLETE:
                animState = -1;
                insertIndex = -1;
                if (animEndListener != null)
                    animEndListener.animEnd(this);
                break;
            case ANIM_REMOVE:
                removeSlideAnimator.start();
                animState = ANIM_REMOVE_COMPLETE;
                // removeIndex stays set through the slide because onLayout uses it to choose which
                // nodes move.
                removeViewAt(removeIndex);
                break;
            case ANIM_REMOVE_COMPLETE:
                animState = -1;
                removeIndex = -1;
                if (animEndListener != null)
                    animEndListener.animEnd(this);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
