/*
 * Shows a doubly linked list as a horizontal row of inflated node views, with two arrows between
 * each pair of neighbours: a forward one at a third of the node height and a backward one at two
 * thirds. insertChild and removeChild change the children at once. The animated variants chain a
 * 2000 ms fade and a 2000 ms slide through onAnimationEnd, which is registered on all four
 * animators. The fade dims the highlighted arrows of the affected link, then the child list
 * changes. The slide then feeds verticalOffset and horizontalShift to onLayout, which moves nodes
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

public class ZDoublyLinkedListView extends ViewGroup implements Animator.AnimatorListener {
    /**
     * Horizontal space between neighbouring nodes that each arrow pair spans, computed once when
     * the class loads from 30 dp using the application instance rather than a view's context.
     */
    private static final int childGap = DensityUtils.dpToPx(DSAApplication.getInstance(), 30f);
    private static final int ANIM_INSERT = 2;
    private static final int ANIM_INSERT_COMPLETE = 3;
    private static final int ANIM_REMOVE = 4;
    private static final int ANIM_REMOVE_COMPLETE = 5;
    /**
     * Pixels the newly inserted node sits below the row during the insert slide, falling from 100
     * to 0; onMeasure reserves the same 100 pixels of height.
     */
    private int verticalOffset = 0;
    /**
     * Pixels by which moving nodes are held at their old columns during a slide, falling from one
     * node width plus childGap to 0; onLayout subtracts it for inserts and adds it for removes.
     */
    private int horizontalShift = 0;
    private Paint normalPaint;
    /**
     * Same colour as normalPaint, so only its alpha differs; both fade animators write that alpha,
     * which makes the highlighted arrows fade while the others stay solid.
     */
    private Paint highlightPaint;
    /**
     * Node built by insertChildWithAnimation and kept out of the view tree until the fade ends,
     * when onAnimationEnd adds it at insertIndex.
     */
    private View pendingView;
    private AnimEndListener animEndListener;
    /**
     * The state, both indices and highlightPaint are shared by the insert and remove flows, so a
     * new animated call overwrites the values of one still running. The field starts at 0, which,
     * like -1, matches no case in onAnimationEnd.
     */
    private int animState; //2 插入逻辑（箭头淡出）； 3 已插入到列表中（正在执行layout阶段动画）； 4 移除逻辑；5 已移除（正在执行layout阶段动画）；-1 表示结束；
    private int insertIndex = -1;
    private int removeIndex = -1;
    private ValueAnimator insertFadeAnimator, insertSlideAnimator, removeFadeAnimator, removeSlideAnimator;
    /**
     * Opacity from 0 to 255 of the node being removed, copied from the remove fade so onDraw can
     * set that view's alpha as a fraction of 255.
     */
    private int removeAlpha;

    public ZDoublyLinkedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZDoublyLinkedListView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // Insert fade only changes highlightPaint's alpha from 255 to 0, so a redraw is enough and
        // no layout is requested.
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
        // Insert slide runs from 1 to 0 and scales both offsets; if a node width plus childGap is
        // 180 px, a value of 0.5 gives verticalOffset 50 and horizontalShift 90.
        insertSlideAnimator = ValueAnimator.ofFloat(1f, 0f);
        insertSlideAnimator.setDuration(2000);
        insertSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) (animation.getAnimatedValue());
                verticalOffset = (int) (100 * value);
                horizontalShift = (int) (value * (getResources().getDimensionPixelSize(R.dimen.double_linked_list_child_width) + childGap));
                // The offsets take effect in onLayout, so a layout pass is requested rather than a
                // redraw.
                requestLayout();
            }
        });
        insertSlideAnimator.addListener(this);

        // Remove fade uses the same 255 to 0 range but also stores it in removeAlpha, so the node
        // itself fades along with its outgoing arrows.
        removeFadeAnimator = ValueAnimator.ofInt(255, 0);
        removeFadeAnimator.setDuration(2000);
        removeFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) (animation.getAnimatedValue());
                highlightPaint.setAlpha(alpha);
                removeAlpha = alpha;
                invalidate();
            }
        });
        removeFadeAnimator.addListener(this);
        // Remove slide only moves nodes sideways, so verticalOffset is left as it is.
        removeSlideAnimator = ValueAnimator.ofFloat(1f, 0f);
        removeSlideAnimator.setDuration(2000);
        removeSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) (animation.getAnimatedValue());
                horizontalShift = (int) (value * (getResources().getDimensionPixelSize(R.dimen.double_linked_list_child_width) + childGap));
                requestLayout();
            }
        });
        removeSlideAnimator.addListener(this);
    }

    /**
     * 添加子元素
     * add
     *
     * @param content 节点内容
     * @param index   节点下标
     */
    public void insertChild(CharSequence content, int index) {
        // An index equal to the child count appends; larger ones are dropped silently. Every node
        // gets the same fixed width and height from dimens, which the spacing in onLayout and the
        // slide distance depend on.
        if (index > getChildCount()) return;
        // Inflated with no parent, so its layout params are set by hand before it is added.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.include_doubly_linkedlist_child_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.double_linked_list_child_width), getResources().getDimensionPixelSize(R.dimen.double_linked_list_child_height));
        inflate.setLayoutParams(layoutParams);
        TextView textView = inflate.findViewById(R.id.tv);
        textView.setText(content);
        addView(inflate, index);
    }

    public void insertChildWithAnimation(CharSequence content, int index) {
        // Unlike insertChild, this refuses the last index and beyond, so an animated insert cannot
        // append. With index 0 no link is highlighted, because onDraw looks for insertIndex - 1.
        if (index >= getChildCount()) return;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.include_doubly_linkedlist_child_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.double_linked_list_child_width), getResources().getDimensionPixelSize(R.dimen.double_linked_list_child_height));
        inflate.setLayoutParams(layoutParams);
        TextView textView = inflate.findViewById(R.id.tv);
        textView.setText(content);
        // The list keeps its old children for the whole fade; the node is added only when the fade
        // ends.
        pendingView = inflate;
        insertFadeAnimator.start();
        // The fade's end callback comes frames later and onAnimationStart does nothing, so setting
        // the state after start() still has it in place when it is read.
        animState = ANIM_INSERT;
        insertIndex = index;
    }

    public void removeChild(int position) {
        // Positions at or past the child count are ignored.
        if (position >= getChildCount()) return;
        removeViewAt(position);
    }

    public void removeChildWithAnimation(int position) {
        if (position >= getChildCount()) return;
        // The node stays a child through the fade, so onDraw can fade it; onAnimationEnd removes
        // it afterwards.
        animState = ANIM_REMOVE;
        removeIndex = position;
        removeFadeAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制线条
        int size = getChildCount();
        // Each pass draws the link from child i to child i+1. The last child has no outgoing link,
        // so only its removal alpha is applied before the loop stops.
        for (int i = 0; i < size; i++) {
            View cur = getChildAt(i);
            if (i == size - 1) {
                if (animState == ANIM_REMOVE && i == removeIndex) {//如果正在移出的元素，就直接弄了
                    cur.setAlpha(removeAlpha / 255f);
                }
                break;
            }
            View next = getChildAt(i + 1);
            //正向
            int right = cur.getRight(), top = cur.getTop() + cur.getMeasuredHeight() / 3;
            int left1 = next.getLeft(), top1 = next.getTop() + cur.getMeasuredHeight() / 3;
            //反向
            int left2 = next.getLeft(), top2 = next.getTop() + cur.getMeasuredHeight() * 2 / 3;
            int right2 = cur.getRight(), top22 = cur.getTop() + cur.getMeasuredHeight() * 2 / 3;
            // During the insert fade, the arrows between the node before insertIndex and the node
            // currently at it are highlighted; insertIndex 2 highlights both arrows between
            // children 1 and 2.
            if (animState == ANIM_INSERT && i == insertIndex - 1) {
                DrawUtils.drawArrow(canvas, right, top, left1, top1, highlightPaint);
                DrawUtils.drawArrow(canvas, left2, top2, right2, top22, highlightPaint);
            } else if (animState == ANIM_REMOVE && i == removeIndex) {
                // The removed node fades with both arrows to its right, while the arrows from the
                // node before it keep normalPaint.
                cur.setAlpha(removeAlpha / 255f);
                DrawUtils.drawArrow(canvas, right, top, left1, top1, highlightPaint);
                DrawUtils.drawArrow(canvas, left2, top2, right2, top22, highlightPaint);
            } else {
                DrawUtils.drawArrow(canvas, right, top, left1, top1, normalPaint);
                DrawUtils.drawArrow(canvas, left2, top2, right2, top22, normalPaint);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The left argument is replaced on the first child, so x positions are in this view's own
        // coordinates starting at 0.
        int width = left;
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (i == 0) {
                width = 0;
            } else {
                // Adds the current child's width, equal to the previous one's when all nodes share
                // one width; with 100 px nodes and a 30 px gap the x values are 0, 130 and 260.
                width += (w + childGap);
            }
            // Nodes after the new one start one slot left, at their pre-insert columns, and move
            // right as horizontalShift falls; with insertIndex 1 and a 130 px slot, child 2 goes
            // from x 130 to 260.
            if (animState == ANIM_INSERT_COMPLETE && i > insertIndex) {
                child.layout(width - horizontalShift, 0, width - horizontalShift + w, h);
            } else if (animState == ANIM_INSERT_COMPLETE && i == insertIndex) {
                child.layout(width, verticalOffset, width + w, verticalOffset + h);
            } else if (animState == ANIM_REMOVE_COMPLETE && i >= removeIndex) {
                // From removeIndex on, nodes start one slot right, where they sat before removal,
                // and move left to close the gap.
                child.layout(width + horizontalShift, 0, width + horizontalShift + w, h);
            } else {
                child.layout(width, 0, width + w, h);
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

        // Width is each node's width plus childGap summed, so it includes a trailing gap; the
        // parent's measure spec is not applied to the result.
        int cumulativeWidth = 0, maxHeight = 0;
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            final int w = child.getMeasuredWidth();
            final int h = child.getMeasuredHeight();
            cumulativeWidth += w + childGap;
            if (maxHeight < h) {
                maxHeight = h;
            }
        }
        maxHeight += 100;//插入动画中节点下移的空间
        // During the remove slide the last node starts one slot right of its final column.
        // Removing B from A, B, C with 100 px nodes and 30 px gaps gives 2 × 130 + 100 = 360,
        // exactly C's right edge at its starting x of 260.
        if (animState == ANIM_REMOVE_COMPLETE)
            cumulativeWidth += getResources().getDimensionPixelSize(R.dimen.double_linked_list_child_width);
        setMeasuredDimension(cumulativeWidth, maxHeight);
    }


    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A fade's end leads into its slide step, and a slide's end finishes the animation.
        switch (animState) {
            case ANIM_INSERT:
                insertSlideAnimator.start();
                // The layout pass this requests runs after the next line sets
                // ANIM_INSERT_COMPLETE, so onLayout applies the slide offsets to the new node.
                addView(pendingView, insertIndex);
                animState = ANIM_INSERT_COMPLETE;
                break;
            case ANIM_INSERT_COMPLETE:
                // animState and the index return to -1 before the listener is notified, so a step
                // that the listener starts keeps its own.
                animState = -1;
                insertIndex = -1;
                if (animEndListener != null)
                    animEndListener.animEnd(this);
                break;
            case ANIM_REMOVE:
                removeSlideAnimator.start();
                animState = ANIM_REMOVE_COMPLETE;
                // removeIndex is kept through the slide because onLayout uses it to pick the nodes
                // that slide left.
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
