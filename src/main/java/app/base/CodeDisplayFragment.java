/*
 * Shows one code listing in a text view. setCodeResId picks the listing, and loadCode reads its
 * text through NumberUtils.getCodeText, which also runs on every resume.
 */
package app.base;

import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.base.DSAApplication;

import app.helper.NumberUtils;

public class CodeDisplayFragment extends BaseFragment {

    private int codeResId;

    private TextView codeView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_code_display;
    }

    @Override
    protected void initViews() {
        codeView = (TextView) findViewInRoot(R.id.tv_code_preview_content);
    }

    public void loadCode() {
        String code = NumberUtils.getCodeText(DSAApplication.getInstance(), codeResId);
        // Before initViews there is no view, so the text is read but not shown; the next onResume
        // shows it.
        if (codeView != null) {
            codeView.setText(code);

        }
    }

    /**
     * This only stores the listing. The text changes on the next loadCode.
     */
    public void setCodeResId(int codeResId) {
        this.codeResId = codeResId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads the text, so a listing set while the page was off screen appears when
        // the page comes back.
        loadCode();
    }
}
