/*
 * Shows a stack page and a queue page in a swipeable pager with a tab indicator above it.
 * initViews(Bundle) sets the title and fills titles from string resources before it calls the
 * private initViews(), which needs them for the tab adapter. That method then builds the pager
 * adapter and binds the indicator to the pager.
 */
package com.zero.dsa.stack.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zero.dsa.R;

import app.lab.QueueFragment;
import app.lab.StackFragment;

import java.util.ArrayList;
import java.util.List;

import app.helper.StackQueueAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.base.BaseActivity;

import app.base.PreviewPagerAdapter;

public class StackAndQueueActivity extends BaseActivity {

	private MagicIndicator indicator;
	private ViewPager viewPager;
	private String[] titles;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_stack_and_queue;
	}

	private void initViews() {
		indicator = findViewById(R.id.magic_indicator);
		viewPager = findViewById(R.id.view_pager);

		StackFragment stackFrg = new StackFragment();
		QueueFragment queueFrg = new QueueFragment();
		// Keep this list in the same order as titles, stack first and queue second, since tabs and
		// pages are matched by position.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(stackFrg);
		fragments.add(queueFrg);
		PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);

		CommonNavigator navigator = new CommonNavigator(this);
		StackQueueAdapter stackQueueAdapter = new StackQueueAdapter(this, viewPager, titles);
		navigator.setAdapter(stackQueueAdapter);
		indicator.setNavigator(navigator);
		ViewPagerHelper.bind(indicator, viewPager);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setTitleRes(R.string.stack_and_queue);
		titles = new String[] { getResources().getString(R.string.stack), getResources().getString(R.string.queue) };
		initViews();
	}

}
