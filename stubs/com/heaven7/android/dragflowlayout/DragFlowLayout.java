/*
 * Small working replacement of the drag-and-drop flow layout (not served by a registry). Items wrap
 * into rows. While the layout is not idle, a tap on an
 * item's delete view removes the item, and a long press starts a drag that reorders the items
 * under the finger.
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

/**
 * Each item is a child view inflated from the adapter's layout and bound by the adapter, and the
 * child order is the item order, so DragItemManager reads the data back from the views. The
 * adapter must be set before items are added or the state changes, since neither path checks it
 * for null. A state change rebinds every child with the new state, then tells the listener. In any
 * non-idle state, a tap removes an item. A long press records the dragged view and stops the
 * parent intercepting touches; each move then reinserts it at the index of the child under the
 * finger, and lifting returns to draggable.
 */
public class DragFlowLayout extends ViewGroup {

    public static final int DRAG_STATE_IDLE = 1;
    public static final int DRAG_STATE_DRAGGING = 2;
    public static final int DRAG_STATE_DRAGGABLE = 3;

    /** Told when the drag state changes. */
    public interface OnDragStateChangeListener {
        void onDragStateChange(DragFlowLayout layout, int state);
    }

    private OnDragStateChangeListener stateListener;
    private DragAdapter adapter;
    private ClickToDeleteItemListenerImpl itemClickListener;
    private int state = DRAG_STATE_IDLE;
    private View dragged;
    private final DragItemManager itemManager = new DragItemManager();

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void setDragAdapter(DragAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(ClickToDeleteItemListenerImpl listener) {
        this.itemClickListener = listener;
    }

    /** Room for this many items; the views are made as items come. */
    public void prepareItemsByCount(int count) {
    }

    public DragItemManager getDragItemManager() {
        return itemManager;
    }

    /** Makes every item draggable and deletable. */
    public void beginDrag() {
        setState(DRAG_STATE_DRAGGABLE);
    }

    /** Makes every item idle: no delete, no drag. */
    public void finishDrag() {
        setState(DRAG_STATE_IDLE);
    }

    @SuppressWarnings("unchecked")
    private void setState(int newState) {
        state = newState;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            adapter.onBindData(child, newState, adapter.getData(child));
        }
        if (stateListener != null) {
            stateListener.onDragStateChange(this, newState);
        }
    }

    @SuppressWarnings("unchecked")
    private void addItemView(Object data) {
        final View child = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
        adapter.onBindData(child, state, data);
        View deleteView = itemClickListener == null ? null : child.findViewById(itemClickListener.deleteViewId);
        (deleteView != null ? deleteView : child).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != DRAG_STATE_IDLE && itemClickListener != null) {
                    Object data = adapter.getData(child);
                    removeView(child);
                    itemClickListener.onDeleteSuccess(DragFlowLayout.this, child, data);
                }
            }
        });
        (deleteView != null ? deleteView : child).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (state == DRAG_STATE_IDLE) {
                    return false;
                }
                dragged = child;
                getParent().requestDisallowInterceptTouchEvent(true);
                setState(DRAG_STATE_DRAGGING);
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
            setState(DRAG_STATE_DRAGGABLE);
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
    public class DragItemManager {

        /** The data of every item, in order. */
        @SuppressWarnings("unchecked")
        public <T> List<T> getItems() {
            List<T> items = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                items.add((T) adapter.getData(getChildAt(i)));
            }
            return items;
        }

        /** Adds an item at the end. */
        public void addItem(Object data) {
            addItemView(data);
        }

        /** Replaces every item by the given ones. */
        public <T> void replaceAll(List<T> list) {
            removeAllViews();
            for (T data : list) {
                addItemView(data);
            }
        }
    }
}
