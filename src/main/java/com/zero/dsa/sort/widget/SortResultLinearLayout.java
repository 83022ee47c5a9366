/*
 * LinearLayout that shows a row of fixed-size number labels and can mark a leading run of them
 * with a highlight background. Label sizes come from dimension resources. The normal and highlight
 * backgrounds come from styleable attributes, read once at construction. addNumbers inflates one
 * label per value, and setHighLight recolours the first count labels.
 */
package com.zero.dsa.sort.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.dsa.R;

public class SortResultLinearLayout extends LinearLayout {

    /**
     * -1 marks a background attribute missing from XML; each background is applied only when its
     * id is not -1.
     */
    private int highLightResId;
    private int normalResId;

    private int childWidth;
    private int childHeight;
    private int childMargin;

    public SortResultLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SortResultLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        childWidth = getResources().getDimensionPixelSize(R.dimen.sort_result_view_child_width);
        childHeight = getResources().getDimensionPixelOffset(R.dimen.sort_result_view_child_height);
        childMargin = getResources().getDimensionPixelOffset(R.dimen.sort_result_view_child_margin);

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SortResultLinearLayout);
            highLightResId = array.getResourceId(R.styleable.SortResultLinearLayout_selectedBackground, -1);
            normalResId = array.getResourceId(R.styleable.SortResultLinearLayout_normalBackground, -1);
            array.recycle();
        }
    }

    public void addNumberView(int num) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated without a parent, so the layout params are set explicitly just
        // below instead of coming from the layout root.
        TextView view = (TextView) inflater.inflate(R.layout.include_sort_result_child, null);
        view.setText(String.valueOf(num));
        MarginLayoutParams lp = new LayoutParams(childWidth, childHeight);
        // Every label gets a right margin, including the last one, so the row ends with a trailing
        // gap.
        lp.rightMargin = childMargin;
        view.setLayoutParams(lp);
        if (normalResId != -1)
            view.setBackgroundResource(normalResId);
        addView(view);
    }

    public void addNumbers(int[] nums) {
        for (int i = 0; i < nums.length; i++)
            addNumberView(nums[i]);
    }

    /**
     * count is clamped to the child count, so count 5 with 3 children highlights all 3; labels are
     * never reset here, so lowering count later leaves earlier highlights in place.
     */
    public void setHighLight(int count) {
        int childCount = getChildCount();
        if (count > childCount)
            count = childCount;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (highLightResId != -1)
                child.setBackgroundResource(highLightResId);
        }
        invalidate();
    }
}
