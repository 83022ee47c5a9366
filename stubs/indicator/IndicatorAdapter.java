/*
 * Small working replacement of the tab strip's adapter (not served by a registry): says how many
 * titles there are and makes each title and the indicator.
 */
package indicator;

import android.content.Context;

public abstract class IndicatorAdapter {

    public abstract int getCount();

    public abstract Indicator getIndicator(Context context);

    public abstract TitleView getTitleView(Context context, int index);
}
