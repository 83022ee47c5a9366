/*
 * Runs the singly linked list demos. Two list widgets are filled from resources; each play button
 * animates an insert or a removal at index 2, and each code button logs an analytics event and
 * opens the C/Java source preview. A play button is disabled while its animation runs and is
 * switched back on from animEnd, which the widgets call when they finish. Before animating, the
 * play methods rebuild the node that an earlier play changed.
 */
package com.zero.dsa.list.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.list.widget.ZLinkedListView;

import listener.AnimEndListener;
import analytics.Analytics;
import app.helper.NumberUtils;
import app.base.BaseActivity;

/**
 * 单向链表介绍
 */
public class LinkedListIntroActivity extends BaseActivity implements View.OnClickListener,
		AnimEndListener {
	private ZLinkedListView insertionList;
	private ZLinkedListView deletionList;

	private ImageView insertPlayButton;
	private ImageView deletePlayButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_linkedlist_intro;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		setTitleRes(R.string.linkedlist);

		insertionList = findViewById(R.id.zll_insert);
		insertionList.setAnimEndListener(this);

		deletionList = findViewById(R.id.zll_delete);
		deletionList.setAnimEndListener(this);

		findViewById(R.id.iv_code_insert).setOnClickListener(this);
		insertPlayButton = findViewById(R.id.iv_play_insert);
		insertPlayButton.setOnClickListener(this);

		findViewById(R.id.iv_code_delete).setOnClickListener(this);
		deletePlayButton = findViewById(R.id.iv_play_delete);
		deletePlayButton.setOnClickListener(this);

		loadExampleItems();
	}

	/**
	 * Looks up the play button from the id of the widget that finished. Unknown ids return without
	 * enabling anything.
	 */
	@Override
	public void animEnd(View view) {
		ImageView button;
		switch (view.getId()) {
			case R.id.zll_insert:
				button = insertPlayButton;
				break;
			case R.id.zll_delete:
				button = deletePlayButton;
				break;
			default:
				return;
		}

		button.setEnabled(true);
	}

	/**
	 * Code clicks gather a title plus the C and Java raw resources and pass them to showPreview;
	 * play clicks start a demo. Each branch logs its event before acting.
	 */
	@Override
	public void onClick(View view) {
		int titleResId;
		int cCodeResId;
		int javaCodeResId;
		switch (view.getId()) {
			case R.id.iv_code_insert:
				Analytics.getInstance().logEvent(this, "linkedlist_insert_code");
				titleResId = R.string.linkedlist_insertion;
				cCodeResId = R.raw.linkedlist_insert_c;
				javaCodeResId = R.raw.linkedlist_insert_java;
				showPreview(titleResId, cCodeResId, javaCodeResId);
				break;
			case R.id.iv_play_insert:
				Analytics.getInstance().logEvent(this, "linkedlist_insert_play");
				playInsertionDemo();
				break;
			case R.id.iv_code_delete:
				Analytics.getInstance().logEvent(this, "linkedlist_delete_code");
				titleResId = R.string.linkedlist_deletion;
				cCodeResId = R.raw.linkedlist_delete_c;
				javaCodeResId = R.raw.linkedlist_delete_java;
				showPreview(titleResId, cCodeResId, javaCodeResId);
				break;
			case R.id.iv_play_delete:
				Analytics.getInstance().logEvent(this, "linkedlist_delete_play");
				playDeletionDemo();
				break;
		}
	}

	/**
	 * If there are more children than example items, the "s" from a previous play sits at index 2
	 * and is removed first, so repeated plays do not stack extra nodes.
	 */
	private void playInsertionDemo() {
		insertPlayButton.setEnabled(false);

		String[] items = getResources().getStringArray(R.array.linkedlist_insertion_example_items);
		if (insertionList.getChildCount() > items.length) {
			insertionList.removeChild(2);
		}

		insertionList.insertChildWithAnimation("s", 2);
	}

	/**
	 * Fewer children than insertion example items means a previous play deleted index 2. "q" is
	 * restored there with the non-animated call, and then the animated removal runs.
	 */
	private void playDeletionDemo() {
		deletePlayButton.setEnabled(false);

		String[] items = getResources().getStringArray(R.array.linkedlist_insertion_example_items);
		if (deletionList.getChildCount() < items.length) {
			deletionList.insertChild("q", 2);
		}

		deletionList.removeChildWithAnimation(2);
	}

	/**
	 * Each item is formatted and then inserted at the current child count, which appends it at the
	 * tail.
	 */
	private void loadExampleItems() {
		String[] items = getResources().getStringArray(R.array.linkedlist_insertion_example_items);
		for (String item:items) {
			insertionList.insertChild(NumberUtils.formatItem(this, item), insertionList.getChildCount());
		}

		items = getResources().getStringArray(R.array.linkedlist_deletion_example_items);
		for (String item:items) {
			deletionList.insertChild(NumberUtils.formatItem(this, item), deletionList.getChildCount());
		}
	}
}
