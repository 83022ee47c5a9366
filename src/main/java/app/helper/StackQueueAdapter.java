/*
 * Feeds a ViewPager tab strip. Each title becomes an equal-width tab that selects its page on
 * click and toggles its TextView's selected state as the tab is selected or deselected. A
 * ColorIndicator in the app's common color, with mode 0, is supplied as the indicator.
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
import indicatorview.ColorIndicator;
import titleview.PagerTitleView;

public class StackQueueAdapter extends IndicatorAdapter {

	/**
	 * createTitleView uses this constructor context for inflation and screen sizing; the context
	 * argument of getTitleView is not used.
	 */
	private Context context;

	private ViewPager viewPager;
	private String[] titles;
	
	public StackQueueAdapter(Context context, ViewPager viewPager, String[] titles) {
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

	/**
	 * Static, so callers can build the same indicator without an adapter instance.
	 */
	public static Indicator createIndicator(Context context) {
		ColorIndicator indicator = new ColorIndicator(context);
		indicator.setMode(0);
		indicator.setColors(context.getResources().getColor(R.color.app_common_color));
		return indicator;
	}
	
	@Override
	public TitleView getTitleView(Context context, final int index) {
		return createTitleView(index);
	}
	
	private TitleView createTitleView(final int index) {
		PagerTitleView pagerTitleView = new PagerTitleView(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				DensityUtils.getScreenWidth(context) / titles.length, FrameLayout.LayoutParams.MATCH_PARENT);
		View rootView = LayoutInflater.from(context).inflate(R.layout.include_stack_and_queue_indicator, null);
		pagerTitleView.setContentView(rootView, layoutParams);
		final TextView textView = rootView.findViewById(R.id.tv);
		textView.setText(titles[index]);
		pagerTitleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(index);
			}
		});
		pagerTitleView.setOnPagerTitleChangeListener(new PagerTitleView.PagerTitleListener() {
			
			@Override
			public void onSelected(int index, int totalCount) {
				// Only selection changes the label; the enter and leave progress callbacks below
				// do nothing.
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
