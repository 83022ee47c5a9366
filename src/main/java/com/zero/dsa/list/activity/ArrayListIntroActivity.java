/*
 * Shows two sequential-list demos, one for insertion and one for deletion, each filled from a
 * string-array resource. A play button starts an animation on its list and stays disabled until
 * that list reports animEnd, which re-enables the matching button. A code button logs an event and
 * opens a C/Java code preview. Before animating position 3 again, the play methods undo the effect
 * of an earlier run.
 */
package com.zero.dsa.list.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.list.widget.ZArrayListView;

import listener.AnimEndListener;
import analytics.Analytics;
import app.helper.NumberUtils;
import app.base.BaseActivity;

/**
 * 顺序表介绍
 */
public class ArrayListIntroActivity extends BaseActivity implements View.OnClickListener,
		AnimEndListener {
	private ZArrayListView insertionList;
	private ZArrayListView deletionList;

	private ImageView insertPlayButton;
	private ImageView deletePlayButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_arraylist_intro;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		setTitleRes(R.string.arraylist);
		insertionList = findViewById(R.id.zal_insertion);
		deletionList = findViewById(R.id.zal_deletion);

		insertionList.setAnimEndListener(this);
		deletionList.setAnimEndListener(this);

		findViewById(R.id.iv_code_insert).setOnClickListener(this);
		findViewById(R.id.iv_code_delete).setOnClickListener(this);

		insertPlayButton = findViewById(R.id.iv_play_insert);
		deletePlayButton = findViewById(R.id.iv_play_delete);

		insertPlayButton.setOnClickListener(this);
		deletePlayButton.setOnClickListener(this);

		loadExampleItems();
	}

	/**
	 * Each raw entry goes through NumberUtils.formatItem before it is added, so the lists show
	 * formatted text rather than the resource strings as they are.
	 */
	protected void loadExampleItems() {
		String[] items = getResources().getStringArray(R.array.arraylist_insertion_example_items);
		for (String item:items) {
			insertionList.addItem(NumberUtils.formatItem(this, item));
		}

		items = getResources().getStringArray(R.array.arraylist_deletion_example_items);
		for (String item:items) {
			deletionList.addItem(NumberUtils.formatItem(this, item));
		}
	}

	/**
	 * A list calls this when its animation ends. The view id selects which play button to
	 * re-enable, and any id other than the two lists is ignored.
	 */
	@Override
	public void animEnd(View view) {
		ImageView button;
		switch (view.getId()) {
			case R.id.zal_insertion:
				button = insertPlayButton;
				break;
			case R.id.zal_deletion:
				button = deletePlayButton;
				break;
			default:
				return;
		}

		button.setEnabled(true);
	}

	/**
	 * Each branch logs its own analytics event first. Code clicks pick a title plus the C and Java
	 * raw resources for showPreview; play clicks start a demo.
	 */
	@Override
	public void onClick(View view) {
		int titleResId;
		int cCodeResId;
		int javaCodeResId;
		switch (view.getId()) {
			case R.id.iv_code_insert:
				Analytics.getInstance().logEvent(this, "arraylist_insert_code");
				titleResId = R.string.arraylist_insertion;
				cCodeResId = R.raw.arraylist_insert_c;
				javaCodeResId = R.raw.arraylist_insert_java;
				showPreview(titleResId, cCodeResId, javaCodeResId);
				break;
			case R.id.iv_play_insert:
				Analytics.getInstance().logEvent(this, "arraylist_insert_play");
				playInsertionDemo();
				break;
			case R.id.iv_code_delete:
				Analytics.getInstance().logEvent(this, "arraylist_delete_code");
				titleResId = R.string.arraylist_deletion;
				cCodeResId = R.raw.arraylist_delete_c;
				javaCodeResId = R.raw.arraylist_delete_java;
				showPreview(titleResId, cCodeResId, javaCodeResId);
				break;
			case R.id.iv_play_delete:
				Analytics.getInstance().logEvent(this, "arraylist_delete_play");
				playDeletionDemo();
				break;
		}
	}

	/**
	 * The button stays disabled until animEnd. If the child count no longer equals the example
	 * length, an earlier play left its inserted item at index 3, so that item is removed first.
	 * Without this step the list would grow by one item on every play.
	 */
	private void playInsertionDemo() {
		insertPlayButton.setEnabled(false);

		String[] items = getResources().getStringArray(R.array.arraylist_insertion_example_items);
		if (insertionList.getChildCount() != items.length) {
			insertionList.removeChildAt(3);
		}

	    insertionList.insertItem("k", 3);
	}

	/**
	 * The button stays disabled until animEnd. When the child count differs from the insertion
	 * example length, the formatted "a4" is put back at index 3, and then index 3 is removed
	 * again.
	 */
	private void playDeletionDemo() {
		deletePlayButton.setEnabled(false);

		String[] items = getResources().getStringArray(R.array.arraylist_insertion_example_items);
		if (deletionList.getChildCount() != items.length) {
			deletionList.addItemAt(NumberUtils.formatItem(this, "a4"), 3);
		}

		deletionList.removeItem(3);
	}
}
