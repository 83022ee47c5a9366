/*
 * Fixes the base-conversion simulator to base 8 and formats the result with the octal string.
 */
package app.lab;

import com.zero.dsa.R;

public class OctalConversionFragment extends BaseConversionFragment {

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getBase() {
        return 8;
    }

    @Override
    protected int getUnitStringId() {
        return R.string.octal_what;
    }
}
