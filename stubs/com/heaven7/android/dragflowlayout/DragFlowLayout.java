/*
 * Small working replacement of the drag-and-drop flow layout (not served by a registry), with the
 * member names its callers use. Items wrap into rows. While the layout is not idle, a tap on an
 * item's delete view removes the item, and a long press starts a drag that reorders the items
 * under the finger. States: 1 idle, 2 dragging, 3 draggable.
 */
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DragFlowLayout extends ViewGroup {

    /** Told when the drag state changes. */
    public interface j_2 {
        void a(DragFlowLayout layout, int state);
    }

    private j_2 stateListener;
    private e_2 adapter;
    private b_2 itemClickListener;
    private int state = 1;
    private View dragged;
    private final ItemManager itemManager = new ItemManager();

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragStateChangeListener(j_2 listener) {
        this.stateListener = listener;
    }

    public void setDragAdapter(e_2<?> adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(b_2 listener) {
        this.itemClickListener = listener;
    }

    /** Room for this many items; the views are made as items come. */
    public void G(int count) {
    }

    public ItemManager getDragItemManager() {
        return itemManager;
    }

    /** Makes every item draggable and deletable. */
    public void v() {
        setState(3);
    }

    /** Makes every item idle: no delete, no drag. */
    public void E() {
        setState(1);
    }

    @SuppressWarnings("unchecked")
    private void setState(int newState) {
        state = newState;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            adapter.c(child, newState, adapter.a(child));
        }
        if (stateListener != null) {
            stateListener.a(this, newState);
        }
    }

    @SuppressWarnings("unchecked")
    private void addItem(Object data) {
        final View child = LayoutInflater.from(getContext()).inflate(adapter.b(), this, false);
        adapter.c(child, state, data);
        View deleteView = itemClickListener == null ? null : child.findViewById(itemClickListener.deleteViewId);
        (deleteView != null ? deleteView : child).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != 1 && itemClickListener != null) {
                    Object data = adapter.a(child);
                    removeView(child);
                    itemClickListener.b(DragFlowLayout.this, child, data);
                }
            }
        });
        (deleteView != null ? deleteView : child).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (state == 1) {
                    return false;
                }
                dragged = child;
                getParent().requestDisallowInterceptTouchEvent(true);
                setState(2);
                return true;
            }
        });
        addView(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dragged == null) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int target = childIndexAt((int) event.getX(), (int) event.getY());
            if (target >= 0 && getChildAt(target) != dragged) {
                removeView(dragged);
                addView(dragged, target);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = null;
            setState(3);
        }
        return true;
    }

    private int childIndexAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int[] size = flow(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Places the measured children left to right, starting a new row where one would pass
     * maxWidth; lays them out when layout is set. Returns the width and height they take.
     */
    private int[] flow(int maxWidth, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[]{width, y + rowHeight};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /** The items' data, in the order shown. */
    public class ItemManager {

        /** The data of every item, in order. */
        @SuppressWarnings("unchecked")
        public <T> List<T> c() {
            List<T> items = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                items.add((T) adapter.a(getChildAt(i)));
            }
            return items;
        }

        /** Adds an item at the end. */
        public void a(Object data) {
            addItem(data);
        }

        /** Replaces every item by the given ones. */
        public <T> void d(List<T> list) {
            removeAllViews();
            for (T data : list) {
                addItem(data);
            }
        }
    }
}
