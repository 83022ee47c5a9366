/*
 * Binary-tree editor that works on a String array of nodes. Confirm turns the array into a string,
 * saves it to history, logs it and returns the array to the caller as result code 1 before
 * finishing. Save stores the same string and enables the history controls. The history popup lists
 * each saved tree by its preorder text, and selecting a row loads that tree back into the editor.
 * A one-time guide points at the editing area on first use.
 */
package com.zero.dsa.ralnolio.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.ralnolio.widget.RalnoLioCreateView;
import com.zero.dsa.widget.GuideView;

import java.util.HashMap;

import app.helper.RalnoLioHelper;
import app.helper.DrawUtils;
import app.helper.GuideViews;
import app.helper.ToastUtils;

import analytics.Analytics;

import app.base.BaseActivity;

import model.BiTree;

public class RalnoLioCreatorActivity extends BaseActivity implements View.OnClickListener {
    private TextView historyText;
    private ImageView historyIcon;
    private RalnoLioCreateView createView;
    private View guidePlaceView;
    private GuideView guidePopup;
    protected PopupWindow historyPopup;

    /**
     * The string form goes to history and analytics; the raw array is what returns to the caller.
     */
    private void confirmAndFinish() {
        String[] nodes = createView.getNodes();
        String nodeStr = RalnoLioHelper.treeToString(nodes);
        RalnoLioHelper.saveHistory(this, nodeStr);

        HashMap<String, String> params = new HashMap<>();
        params.put("ralnolio_string", nodeStr);
        Analytics.getInstance().logEventWithParams(this, "ralnolio_creator_confirm_click", params);

        Intent intent = new Intent();
        intent.putExtra("ralnolio_nodes", nodes);
        // Returns result code 1 with the array under "ralnolio_nodes", the same key the simulator
        // screen reads.
        setResult(1, intent);
        finish();
    }

    private void showGuide() {
        // The flag is set right after show(), so the guide appears only once even if it is closed
        // without a tap.
        if (GuideViews.isRalnolioGuideShown(this)) {
            return;
        }

        View guideView = LayoutInflater.from(this).inflate(R.layout.ralnolio_creator_guide_layout, null);
        guidePopup = GuideView.GuideViewBuilder.newInstance(this)
                .setTargetView(guidePlaceView)
                .setCustomView(guideView)
                .setOffset(0, 20)
                .setDirection(GuideView.GuideDirection.BOTTOM)
                .setShape(GuideView.GuideShape.CIRCULAR)
                .setMaskColor(getResources().getColor(R.color.shadow))
                .setListener(new GuideView.GuideListener() {
                    @Override
                    public void onGuideClick() {
                        guidePopup.dismiss();
                    }
                }).build();
        guidePopup.show();

        GuideViews.setRalnolioGuideShown(this);
    }

    /**
     * The popup is built lazily once and reused, but its rows are rebuilt on each call so newly
     * saved trees appear.
     */
    protected void showHistoryPopup() {
        if (historyPopup == null) {
            View popupContentView = LayoutInflater.from(this).inflate(R.layout.popup_ralnolio_history, null);
            historyPopup = new PopupWindow(popupContentView, getResources().getDimensionPixelSize(R.dimen.speed_popup_window_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable together with setOutsideTouchable lets a touch outside the
            // popup close it.
            historyPopup.setBackgroundDrawable(new BitmapDrawable());
            historyPopup.setOutsideTouchable(true);
        }

        LinearLayout entriesLayout = (LinearLayout) historyPopup.getContentView();
        // Old rows are removed first so the list is not appended twice.
        entriesLayout.removeAllViews();

        final String[] nodesList = RalnoLioHelper.loadHistory(this);

        // With no history the content stays empty and the popup is not shown.
        if (nodesList == null || nodesList.length == 0) {
            return;
        }

        for (int i = 0; i < nodesList.length; i++) {
            final String nodes = nodesList[i];

            // Each saved string is rebuilt into a tree only to produce its preorder text for the
            // row label.
            BiTree ralnoLio = RalnoLioHelper.buildTree(RalnoLioHelper.stringToArray(nodes));

            TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.ralnolio_history_popup_item_textview, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ralnolio_history_popup_item_height));
            view.setText(ralnoLio.preorder());
            view.setLayoutParams(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().logEvent(RalnoLioCreatorActivity.this, "ralnolio_creator_history_select");

                    // The chosen entry is saved again, then loaded into the editor, and the popup
                    // is closed.
                    RalnoLioHelper.saveHistory(RalnoLioCreatorActivity.this, nodes);
                    createView.setNodes(RalnoLioHelper.stringToArray(nodes));
                    historyPopup.dismiss();
                }
            });

            entriesLayout.addView(view);
            // A divider follows every row, including the last one.
            entriesLayout.addView(DrawUtils.createDivider(this));
        }

        historyPopup.showAsDropDown(findViewById(R.id.ll_history));
    }

    /**
     * Switches the enabled state of the history label and icon together.
     */
    private void setButtonsEnabled(boolean enabled) {
        historyText.setEnabled(enabled);
        historyIcon.setEnabled(enabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ralnolio_creator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.ralnolio_creator);

        historyText = findViewById(R.id.tv_history);
        historyIcon = findViewById(R.id.iv_history);
        createView = findViewById(R.id.ralnolio_create_view);
        guidePlaceView = findViewById(R.id.view_ralnolio_create_guide_place);

        // Starts the editor with 32 slots where only index 1 holds "A"; every other slot is null.
        String[] nodes = new String[32];
        nodes[1] = "A";

        createView.setNodes(nodes);

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.ll_history).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        String[] nodesList = RalnoLioHelper.loadHistory(this);
        // The history controls start disabled when nothing has been saved; tv_save enables them
        // later.
        if (nodesList == null || nodesList.length == 0) {
            setButtonsEnabled(false);
        }

        // Runs last, after guidePlaceView has been found, because the guide anchors to it.
        showGuide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirmAndFinish();
                break;
            case R.id.ll_history:
                Analytics.getInstance().logEvent(this, "ralnolio_creator_history_click");

                showHistoryPopup();
                break;
            case R.id.tv_save:
                // Serializes the nodes the same way as confirmAndFinish but stays on the screen.
                String nodesStr = RalnoLioHelper.treeToString(createView.getNodes());
                RalnoLioHelper.saveHistory(this, nodesStr);
                // History now holds at least one entry, so the controls are enabled.
                setButtonsEnabled(true);

                HashMap<String, String> params = new HashMap<>();
                params.put("ralnolio_string", nodesStr);
                Analytics.getInstance().logEventWithParams(RalnoLioCreatorActivity.this, "ralnolio_creator_save_click", params);

                ToastUtils.show(this, R.string.save_ralnolio_toast);
                break;
        }
    }
}
