/*
 * Supplies a ViewPager tab strip with one equal-width title view per entry in titles. Clicking a
 * tab switches the pager to that tab's page, and the tab's label is marked selected while its page
 * is selected. getCount, getTitleView and getIndicator are the IndicatorAdapter callbacks through
 * which the strip is filled.
 */
package app.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zero.dsa.R;
import indicator.Indicator;
import indicator.IndicatorAdapter;
import indicator.TitleView;
import titleview.PagerTitleView;

public class CodePreviewAdapter extends IndicatorAdapter {

	/**
	 * Kept from the constructor; createTitleView uses this context for inflation and sizing, not
	 * the context passed to getTitleView.
	 */
	private Context context;

	private ViewPager viewPager;
	private String[] titles;
	
	public CodePreviewAdapter(Context context, ViewPager viewPager, String[] titles) {
		super();
		this.context = context;
		this.viewPager = viewPager;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Indicator getIndicator(Context context) {
		return createIndicator(context);
	}

	public static Indicator createIndicator(Context context) {
		return null;
	}
	
	@Override
	public TitleView getTitleView(Context context, final int index) {
		return createTitleView(index);
	}
	
	private TitleView createTitleView(final int index) {
		PagerTitleView pagerTitleView = new PagerTitleView(context);
		// Each tab gets the screen width divided by the title count, so three titles on a 1080 px
		// wide screen give 360 px tabs.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				DensityUtils.getScreenWidth(context) / titles.length, FrameLayout.LayoutParams.MATCH_PARENT);
		View rootView = LayoutInflater.from(context).inflate(R.layout.include_code_preview_indicator, null);
		pagerTitleView.setContentView(rootView, layoutParams);
		final TextView textView = rootView.findViewById(R.id.tv);
		textView.setText(titles[index]);
		pagerTitleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// index is the captured tab position, so each tab's click opens its own page.
				viewPager.setCurrentItem(index);
			}
		});
		pagerTitleView.setOnPagerTitleChangeListener(new PagerTitleView.PagerTitleListener() {
			
			@Override
			public void onSelected(int index, int totalCount) {
				textView.setSelected(true);
			}
			
			@Override
			public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
			}
			
			@Override
			public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
			}
			
			@Override
			public void onDeselected(int index, int totalCount) {
				textView.setSelected(false);
			}
		});
		return pagerTitleView;
	}

}
