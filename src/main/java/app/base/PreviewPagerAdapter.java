package app.base;

import a0.d_2;
import a0.i_2;
import a0.m_2;

import java.util.List;

/**
 * Pager over a fixed fragment list. A position indexes the list directly, and the count is its
 * size.
 */
public class PreviewPagerAdapter extends m_2 {
    private List<d_2> fragments;

    public PreviewPagerAdapter(i_2 fm, List<d_2> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public d_2 m(int position) {
        return fragments.get(position);
    }
}
