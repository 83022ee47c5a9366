/*
 * Fixes the base-conversion simulator to base 2 and formats the result with the binary string.
 */
package app.lab;

import com.zero.dsa.R;

public class BinaryConversionFragment extends BaseConversionFragment {

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getBase() {
        return 2;
    }

    @Override
    protected int getUnitStringId() {
        return R.string.binary_what;
    }
}
