/*
 * Shows three conversion fragments, binary, octal and hex, as swipeable pages under a tab
 * indicator. initViews(Bundle) sets the screen title and reads the three tab titles from string
 * resources before it calls the private initViews(), because that method passes titles to the tab
 * adapter. The private method builds a fragment pager adapter for the pages and binds the
 * indicator to the pager, so tabs and pages move together.
 */
package com.zero.dsa.stack.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zero.dsa.R;

import app.lab.BinaryConversionFragment;
import app.lab.HexConversionFragment;
import app.lab.OctalConversionFragment;

import java.util.ArrayList;
import java.util.List;

import app.helper.StackQueueAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.base.BaseActivity;

import app.base.PreviewPagerAdapter;

public class NumberConversionSimulatorActivity extends BaseActivity {

	private MagicIndicator indicator;
	private ViewPager viewPager;
	private String[] titles;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_number_conversion_simulator;
	}

	private void initViews() {
		indicator = findViewById(R.id.magic_indicator);
		viewPager = findViewById(R.id.view_pager);

		BinaryConversionFragment binaryFrg = new BinaryConversionFragment();
		OctalConversionFragment octalFrg = new OctalConversionFragment();
		HexConversionFragment hexFrg = new HexConversionFragment();

		// Page order here must match the order of titles built in initViews(Bundle), since each
		// tab is paired with the page at its position.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(binaryFrg);
		fragments.add(octalFrg);
		fragments.add(hexFrg);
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
		setTitleRes(R.string.number_conversion_simulator);
		titles = new String[] { getResources().getString(R.string.binary), getResources().getString(R.string.octal),
				getResources().getString(R.string.hex) };
		initViews();
	}
}
