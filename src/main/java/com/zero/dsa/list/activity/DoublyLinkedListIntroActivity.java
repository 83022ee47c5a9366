/*
 * Shows doubly linked list insertion and deletion demos on two list widgets, filled at start from
 * string arrays. A play click disables its button, restores the list if an earlier run changed it,
 * and starts an animated insert or remove at index 2. When the widget's animation ends, animEnd
 * re-enables that button. Code clicks log an analytics event and open a preview of the C and Java
 * sources.
 */
package com.zero.dsa.list.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.list.widget.ZDoublyLinkedListView;

import listener.AnimEndListener;
import analytics.Analytics;
import app.helper.NumberUtils;
import app.base.BaseActivity;

/**
 * 双向链表介绍
 */
public class DoublyLinkedListIntroActivity extends BaseActivity implements AnimEndListener,
		View.OnClickListener {
	private ZDoublyLinkedListView insertionList;
	private ZDoublyLinkedListView deletionList;

	private ImageView insertPlayButton;
	private ImageView deletePlayButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_doubly_linkedlist_intro;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		setTitleRes(R.string.doubly_linkedlist);

		insertionList = findViewById(R.id.zdll_insert);
		insertionList.setAnimEndListener(this);

		deletionList = findViewById(R.id.zdll_delete);
		deletionList.setAnimEndListener(this);

		insertPlayButton = findViewById(R.id.iv_play_insert);
		insertPlayButton.setOnClickListener(this);
		findViewById(R.id.iv_code_insert).setOnClickListener(this);

		deletePlayButton = findViewById(R.id.iv_play_delete);
		deletePlayButton.setOnClickListener(this);
		findViewById(R.id.iv_code_delete).setOnClickListener(this);

		loadExampleItems();
	}

	/**
	 * Maps the widget that finished animating to its play button. Any other view is ignored, and
	 * the buttons are left as they are.
	 */
	@Override
	public void animEnd(View view) {
		ImageView button;
		switch (view.getId()) {
			case R.id.zdll_insert:
				button = insertPlayButton;
				break;
			case R.id.zdll_delete:
				button = deletePlayButton;
				break;
			default:
				return;
		}

		button.setEnabled(true);
	}

	@Override
	public void onClick(View view) {
		int titleResId;
		int cCodeResId;
		int javaCodeResId;
		switch (view.getId()) {
			case R.id.iv_code_insert:
				Analytics.getInstance().logEvent(this, "doubly_linkedlist_insert_code");
				titleResId = R.string.doubly_linkedlist_insertion;
				cCodeResId = R.raw.doubly_linkedlist_insert_c;
				javaCodeResId = R.raw.doubly_linkedlist_insert_java;
				showPreview(titleResId, cCodeResId, javaCodeResId);
				break;
			case R.id.iv_play_insert:
				Analytics.getInstance().logEvent(this, "doubly_linkedlist_insert_play");
				playInsertionDemo();
				break;
			case R.id.iv_code_delete:
				Analytics.getInstance().logEvent(this, "doubly_linkedlist_delete_code");
				titleResId = R.string.doubly_linkedlist_deletion;
				cCodeResId = R.raw.doubly_linkedlist_delete_c;
				javaCodeResId = R.raw.doubly_linkedlist_delete_java;
				showPreview(titleResId, cCodeResId, javaCodeResId);
				break;
			case R.id.iv_play_delete:
				Analytics.getInstance().logEvent(this, "doubly_linkedlist_delete_play");
				playDeletionDemo();
				break;
		}
	}

	/**
	 * A count above the example length means the "s" node from the last play is still at index 2,
	 * so it is removed before the animated insert. For example, with 4 example items, 5 children
	 * drop to 4 and the insert brings them back to 5.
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
	 * A count below the example length means the last play already removed index 2. In that case
	 * "q" is put back there with insertChild before removeChildWithAnimation runs.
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
	 * Passing the current child count as the index appends each formatted item, so the lists keep
	 * the resource order.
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
