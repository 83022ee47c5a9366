/*
 * Small working replacement of the tab strip's title view (not served by a registry): holds the
 * caller's content view and tells its listener when its page is selected or deselected.
 */
package titleview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import indicator.TitleView;

public class PagerTitleView extends FrameLayout implements TitleView {

    public interface PagerTitleListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    private PagerTitleListener listener;

    public PagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View view, FrameLayout.LayoutParams params) {
        removeAllViews();
        addView(view, params);
    }

    public void setOnPagerTitleChangeListener(PagerTitleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
    }
}
