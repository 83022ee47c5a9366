/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry in list order. The list is
 * kept by reference, so the caller decides its content.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PreviewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public PreviewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
