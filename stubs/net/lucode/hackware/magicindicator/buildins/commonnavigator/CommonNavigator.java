/*
 * Small working replacement of the tab strip's navigator (not served by a registry): a row of the
 * adapter's title views with the adapter's indicator over it; it marks the selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import indicator.Indicator;
import indicator.IndicatorAdapter;
import indicator.TitleView;

public class CommonNavigator extends FrameLayout {

    private IndicatorAdapter adapter;
    private LinearLayout titleRow;
    private Indicator indicator;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** Builds the titles and the indicator; called when the navigator is put into a MagicIndicator. */
    public void build() {
        removeAllViews();
        selected = -1;
        titleRow = new LinearLayout(getContext());
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            titleRow.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
        }
    }

    public void onPageSelected(int position) {
        if (titleRow == null || position == selected || position < 0 || position >= titleRow.getChildCount()) {
            return;
        }
        int count = titleRow.getChildCount();
        if (selected >= 0) {
            ((TitleView) titleRow.getChildAt(selected)).onDeselected(selected, count);
        }
        selected = position;
        ((TitleView) titleRow.getChildAt(position)).onSelected(position, count);
        if (indicator != null) {
            indicator.onSelected(titleRow.getChildAt(position));
        }
    }
}
