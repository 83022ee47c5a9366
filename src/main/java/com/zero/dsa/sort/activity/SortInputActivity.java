/*
 * Abstract base screen where the user builds a list of up to ten integers to sort, either by
 * typing them one at a time or by filling ten random values. The numbers appear as draggable
 * labels in a DragFlowLayout, and clicking a label deletes it. initViews wires the views, a text
 * watcher that gates the add button, and a drag adapter that binds each NumberItem to a label
 * through the view tag. It then starts a three-step guide chain that runs once. Clicks routed
 * through onClick call addNumber or fillRandomNumbers, and subclasses read the current order with
 * getNumbers.
 */
package com.zero.dsa.sort.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.zero.dsa.R;
import com.zero.dsa.widget.GuideView;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.base.SpeedControlActivity;
import app.helper.GuideViews;
import app.helper.NumberUtils;
import app.helper.RandomUtils;
import app.helper.ToastUtils;
import model.NumberItem;

public abstract class SortInputActivity extends SpeedControlActivity {

	protected DragFlowLayout dragFlowLayout;
	protected EditText numberInput;
	protected ImageView addButton;
	protected ImageView randomButton;

	/**
	 * The three guides form a chain: each guide's click dismisses it and shows the next one, so
	 * all three fields must be assigned before numberTipGuide.show() runs.
	 */
	private GuideView numberTipGuide;
	private GuideView addTipGuide;
	private GuideView dragTipGuide;

	private void showGuides() {
		// The shown flag is set right after the first guide appears, not after the last click, so
		// later calls return here even if the chain was left unfinished.
		if (GuideViews.isSortGuideShown(this))
			return;

		numberTipGuide = GuideViews.createAddNumGuide(this, numberInput, new GuideView.GuideListener() {
			@Override
			public void onGuideClick() {
				// The listener reads addTipGuide when it is clicked, not when it is created, which
				// is why addTipGuide can be assigned after this one.
				numberTipGuide.dismiss();
				addTipGuide.show();
			}
		});

		addTipGuide = GuideViews.createRandomGuide(this, randomButton, new GuideView.GuideListener() {
			@Override
			public void onGuideClick() {
				dragTipGuide.show();
				addTipGuide.dismiss();
			}
		});

		dragTipGuide = GuideViews.createTopRightGuide(this, speedLayout, getString(R.string.sort_guide_tips_3),
				new GuideView.GuideListener() {
					@Override
					public void onGuideClick() {
						dragTipGuide.dismiss();
					}
				});

		numberTipGuide.show();
		GuideViews.setSortGuideShown(this);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		numberInput = findViewById(R.id.et_num);
		addButton = findViewById(R.id.iv_add);
		randomButton = findViewById(R.id.iv_random);

		// The add button starts disabled and is enabled only while the field has text and the
		// inherited speedLocked flag is false; the flag is checked only when the text changes.
		addButton.setEnabled(false);
		addButton.setOnClickListener(this);
		randomButton.setOnClickListener(this);
		numberInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s) && !speedLocked)
					addButton.setEnabled(true);
				else
					addButton.setEnabled(false);
			}
		});
		dragFlowLayout = findViewById(R.id.drag_flow_layout);
		dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
			@Override
			public void onDragStateChange(DragFlowLayout viewGroup, int state) {
				if (state == DragFlowLayout.DRAG_STATE_DRAGGING){
					Analytics.getInstance().logEvent(SortInputActivity.this, "sort_input_swap_item");
				}
			}
		});
		dragFlowLayout.setDragAdapter(new DragAdapter<NumberItem>() {
			@Override
			public int getItemLayoutId() {
				return R.layout.include_input_text_label;
			}

			@Override
			public NumberItem getData(View view) {
				// This works only because onBindData stores the item as the view tag; the two
				// methods must stay paired.
				return (NumberItem) view.getTag();
			}

			@Override
			public void onBindData(View view, int state, NumberItem item) {
				view.setTag(item);

				// The grey background marks an idle label and the other background marks a label
				// while a drag is active.
				if (state == DragFlowLayout.DRAG_STATE_IDLE)
					view.setBackgroundResource(R.drawable.grey_soild_radius_1);
				else
					view.setBackgroundResource(R.drawable.home_nav_list_bg);

				TextView tvNumLabel = view.findViewById(R.id.tv_num);
				tvNumLabel.setText(String.valueOf(item.value));
			}
		});
		dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.ll_label) {
			@Override
			protected void onDeleteSuccess(DragFlowLayout dl, View v, Object o) {
				super.onDeleteSuccess(dl, v, o);
				Analytics.getInstance().logEvent(SortInputActivity.this, "sort_input_delete_item");
			}
		});
		// Ten matches the item limit enforced by addNumber and the count produced by
		// fillRandomNumbers.
		dragFlowLayout.prepareItemsByCount(10);

		showGuides();
	}

	protected void addNumber() {
		List<NumberItem> list = dragFlowLayout.getDragItemManager().getItems();
		// The limit is checked before the text, so a full list shows the limit toast even when the
		// input is invalid.
		if (list.size() == 10) {
			ToastUtils.show(this, R.string.sort_add_limit_tips);
			return;
		}
		String inputNumber = numberInput.getText().toString();
		if (!NumberUtils.isNumber(inputNumber)) {
			ToastUtils.show(this, R.string.invalid_input_number);
			return;
		}
		int number = Integer.parseInt(inputNumber);
		dragFlowLayout.getDragItemManager().addItem(new NumberItem(number));
		// beginDrag is called after every change to the items, as fillRandomNumbers also does.
		dragFlowLayout.beginDrag();
		// Clearing the field fires afterTextChanged with empty text, which disables the add button
		// until something new is typed.
		numberInput.setText("");
	}

	/**
	 * The values are copied in the order getItems returns them, so drags and deletes are
	 * reflected; an empty list yields an empty array.
	 */
	protected int[] getNumbers() {
		List<NumberItem> list = dragFlowLayout.getDragItemManager().getItems();
		int[] ints = new int[list.size()];
		for (int i = 0; i < list.size(); i++)
			ints[i] = list.get(i).value;
		return ints;
	}

	/**
	 * This replaces all current items with exactly ten new ones, whatever was there before.
	 */
	protected void fillRandomNumbers() {
		List<NumberItem> list = new ArrayList<>();
		for (int i = 0; i < 10; i++)
			list.add(new NumberItem(RandomUtils.randomInt(0, 999)));
		dragFlowLayout.getDragItemManager().replaceAll(list);
		dragFlowLayout.beginDrag();
	}

	@Override
	public void onClick(View v) {
		// The superclass handler runs first, so the base activity still sees every click before
		// the add/random dispatch.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_add:
				Analytics.getInstance().logEvent(this, "sort_input_add_click");
				addNumber();
				break;
			case R.id.iv_random:
				Analytics.getInstance().logEvent(this, "sort_input_random_click");
				fillRandomNumbers();
				break;
		}
	}
}
