/*
 * Small working replacement of the tab strip's indicator type (not served by a registry): a view
 * that marks the selected title.
 */
package indicator;

import android.view.View;

public interface Indicator {
    void onSelected(View title);
}
