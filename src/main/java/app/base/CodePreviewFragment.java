/*
 * Shows a titled preview with two code pages, C++ and Java, switched by a tab indicator bound to a
 * ViewPager. The host calls setCodes with resource ids, which go straight to the two
 * CodeDisplayFragment children, whether or not a view exists yet. refreshContent applies the title
 * and reloads both listings after initViews and on every resume. The close button pops the back
 * stack.
 */
package app.base;

import androidx.fragment.app.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zero.dsa.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.helper.CodePreviewAdapter;

public class CodePreviewFragment extends BaseFragment implements View.OnClickListener {

    private int titleResId;
    private TextView titleView;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private String[] tabTitles;
    private int cppCodeResId;
    private int javaCodeResId;
    /**
     * The child fragments exist from construction, so setCodes can hand them listings before any
     * view is built.
     */
    private CodeDisplayFragment cppFragment = new CodeDisplayFragment();
    private CodeDisplayFragment javaFragment = new CodeDisplayFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_code_preview;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewInRoot(R.id.tv_code_preview_title);
        findViewInRoot(R.id.iv_close).setOnClickListener(this);
        // The titles follow the order in which setupViewPager adds the pages: C++ at index 0 and
        // Java at index 1.
        tabTitles = new String[]{"C++", "Java"};
        setupViewPager();
        refreshContent();

    }

    private void setupViewPager() {
        magicIndicator = (MagicIndicator) findViewInRoot(R.id.magic_indicator);
        viewPager = (ViewPager) findViewInRoot(R.id.view_pager);
        List<Fragment> fragments = new ArrayList<>();
        // The ids are set here as well as in setCodes, so the pages carry the current listings
        // when the adapter first attaches them.
        cppFragment.setCodeResId(cppCodeResId);
        javaFragment.setCodeResId(javaCodeResId);
        fragments.add(cppFragment);
        fragments.add(javaFragment);
        // The pages live inside this fragment, so they use the child fragment manager and their
        // lifecycle follows it.
        viewPager.setAdapter(new PreviewPagerAdapter(getChildFragmentManager(), fragments));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CodePreviewAdapter(getContext(), viewPager, tabTitles));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public void setCodes(int titleResId, int cppCodeResId, int javaCodeResId) {
        this.titleResId = titleResId;
        this.cppCodeResId = cppCodeResId;
        this.javaCodeResId = javaCodeResId;
        cppFragment.setCodeResId(cppCodeResId);
        javaFragment.setCodeResId(javaCodeResId);
    }

    private void refreshContent() {
        // A zero id means no title was set, and titleView is null until initViews runs; in both
        // cases the title is left unchanged.
        if (titleResId != 0 && titleView != null) {
            titleView.setText(titleResId);
        }
        cppFragment.loadCode();
        javaFragment.loadCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViews runs only once for each root view, so a later setCodes reaches the screen
        // through this reload.
        refreshContent();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            // Popping the back stack reverses the transaction made by showPreview.
            navigateBack();
        }
    }
}
