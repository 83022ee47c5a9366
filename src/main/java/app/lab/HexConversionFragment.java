/*
 * Fixes the base-conversion simulator to base 16 and formats the result with the hex string.
 */
package app.lab;

import com.zero.dsa.R;

public class HexConversionFragment extends BaseConversionFragment {

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getBase() {
        return 16;
    }

    @Override
    protected int getUnitStringId() {
        return R.string.hex_what;
    }
}
