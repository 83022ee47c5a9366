/*
 * Runs an animated bubble sort of the numbers the user entered. startSorting locks the input
 * controls, loads the numbers into sortView and runs sortTask through TaskRunner, which hands the
 * array to the sorter with this activity as its listener. The sorter reports highlights, swaps,
 * rounds and the end of the sort through the listener methods. Each wake goes to whatever thread
 * waits on the sorter's monitor: automatically through stepHandler after a highlight delay or a
 * swap animation, or from a next-step click in manual mode (speedMode 4). speedLocked marks a run
 * in progress between startSorting and onSortFinished.
 */
package com.zero.dsa.sort.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.sort.widget.SortResultLinearLayout;
import com.zero.dsa.sort.widget.ZBubbleSortView;

import sorter.BubbleSorter;

import java.util.HashMap;

import task.SortTask;
import task.TaskRunner;
import app.base.SpeedPreferences;
import app.helper.AppUtils;
import app.helper.ToastUtils;
import listener.AnimEndListener;
import analytics.Analytics;

/**
 * Bubble Sort simulator
 */
public class BubbleSortSimulatorActivity extends SortInputActivity implements AnimEndListener,
        BubbleSorter.BubbleSortListener {

    /**
     * Handles only message 1, by waking the sorter; onHighlight sends it delayed and animEnd sends
     * it at once, so in automatic modes each step waits for its highlight time or its swap
     * animation.
     */
    private Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                wakeSortThread();
            }
        }
    };
    private ZBubbleSortView sortView;
    private BubbleSorter sorter;
    private ScrollView scrollView;
    private LinearLayout resultLayout;
    private TextView startButton;

    /**
     * Reads the numbers only when the task runs, and hands this activity to the sorter as its
     * listener.
     */
    SortTask sortTask = new SortTask() {

        @Override
        public void run() {
            int[] arr = getNumbers();
            sorter.sort(arr, BubbleSortSimulatorActivity.this);
        }
    };

    /**
     * Duration of the swap animation: fast 600 ms, slow 1400 ms, otherwise 1000 ms.
     */
    private int getSwapDuration() {
        int duration = 1000;
        switch (speedMode) {
            case 3:
                duration = 600;
                break;
            case 1:
                duration = 1400;
                break;
            default:
                break;
        }
        return duration;
    }

    /**
     * How long a highlight stays before the sorter is woken: 400 ms in fast mode, 1200 ms in slow,
     * otherwise 800 ms. In medium mode, for example, a compare waits 800 ms and a swap waits for
     * its 1000 ms animation.
     */
    private int getHighlightDuration() {
        int duration = 800;
        switch (speedMode) {
            case 3:
                duration = 400;
                break;
            case 1:
                duration = 1200;
                break;
            default:
                break;
        }
        return duration;
    }

    /**
     * The thread is null before the first run, so nothing is interrupted then.
     */
    private void interruptSortThread() {
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }

    /**
     * notify needs the sorter's own monitor, or it throws IllegalMonitorStateException.
     */
    private void wakeSortThread() {
        synchronized (sorter) {
            sorter.notify();
        }
    }

    private void startSorting() {
        // With fewer than five items, only a tip is shown and nothing else changes.
        if (dragFlowLayout.getDragItemManager().getItems().size() < 5) {
            ToastUtils.show(this, R.string.sort_input_limit_tips);
            return;
        }
        AppUtils.hideKeyboard(this, numberInput);
        startButton.setEnabled(false);
        addButton.setEnabled(false);
        randomButton.setEnabled(false);
        setSpeedEnabled(false);
        resultLayout.removeAllViews();
        sortView.setDuring(getSwapDuration());
        // The view gets the numbers before the task starts, so the first highlight has cells to
        // mark.
        sortView.setNumbers(getNumbers());
        TaskRunner.execute(sortTask);
        dragFlowLayout.finishDrag();
        // From here a next-step click wakes the sorter instead of starting a new run.
        speedLocked = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bubble_sort_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.bubble_sort_simulator);
        scrollView = findViewById(R.id.scroll_view);
        sortView = findViewById(R.id.zbubble);
        sortView.setAnimEndListener(this);
        resultLayout = findViewById(R.id.ll_sort_result);
        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(this);
        sorter = new BubbleSorter();
        int speed = SpeedPreferences.getInstance().getSpeed(8);
        // In manual mode the next-step button is usable from the start.
        if (speed == 4) {
            nextStepView.setEnabled(true);
        }
        updateSpeed(speed);
    }

    @Override
    protected void onSpeedChanged(int mode) {
        // A mode outside 1 to 4 is logged with an empty map.
        HashMap<String, String> params = new HashMap<String, String>();
        switch (mode) {
            case 1:
                params.put("speed", "slow");
                break;
            case 2:
                params.put("speed", "medium");
                break;
            case 3:
                params.put("speed", "fast");
                break;
            case 4:
                params.put("speed", "manual");
                break;
            default:
                break;
        }
        Analytics.getInstance().logEventWithParams(this, "bubble_sort_select_speed", params);
        // Stored under the same key that initViews reads.
        SpeedPreferences.getInstance().setSpeed(8, speedMode);
    }

    @Override
    public void onRoundResult(int[] arr, int round) {
        View child = LayoutInflater.from(this).inflate(R.layout.include_sort_result_item_layout, null);
        TextView roundTV = child.findViewById(R.id.tv_round);
        // The round number is displayed as round + 1, so round 0 appears as 1. The sorted cells
        // gather at the end, so no prefix is highlighted.
        roundTV.setText(String.format(getString(R.string.round_what), round + 1));
        SortResultLinearLayout srl = child.findViewById(R.id.srl);
        srl.addNumbers(arr);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.sort_result_child_top_margin);
        child.setLayoutParams(lp);
        resultLayout.addView(child);
        // The new round row fades in over 2000 ms.
        ObjectAnimator obj = ObjectAnimator.ofFloat(child, "alpha", 0, 1);
        obj.setDuration(2000);
        obj.start();
        // Posted so the scroll runs after the new row has been laid out; scrolling at once would
        // stop short of it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    @Override
    public void onHighlight(int left, int right) {
        sortView.highlight(left, right);
        // In manual mode nothing is scheduled; the next wake comes from a next-step click.
        if (speedMode == 4) {
            return;
        }
        stepHandler.sendEmptyMessageDelayed(1, getHighlightDuration());
    }

    @Override
    public void onSwap(int index1, int index2) {
        sortView.startSwap(index1, index2);
        // The button stays off until animEnd, so no click can wake the sorter during a swap.
        if (speedMode == 4) {
            nextStepView.setEnabled(false);
        }
    }

    /**
     * Clearing speedLocked makes the next next-step click start a new run.
     */
    @Override
    public void onSortFinished() {
        startButton.setEnabled(true);
        sortView.resetColors();
        dragFlowLayout.beginDrag();
        randomButton.setEnabled(true);
        setSpeedEnabled(true);
        speedLocked = false;
    }

    @Override
    public void animEnd(View v) {
        // Automatic modes wake the sorter as soon as a swap ends; manual mode hands the next wake
        // to the button.
        if (speedMode != 4) {
            stepHandler.sendEmptyMessage(1);
        } else {
            nextStepView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        HashMap<String, String> params = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.tv_next_step:
                Analytics.getInstance().logEvent(this, "bubble_sort_next_click");
                if (speedLocked) {
                    wakeSortThread();
                    return;
                }
                startSorting();
                break;
            case R.id.tv_start:
                Analytics.getInstance().logEvent(this, "bubble_sort_start_click");
                startSorting();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sort thread, which would otherwise keep waiting on the sorter after the
        // activity is gone.
        interruptSortThread();
    }

}
