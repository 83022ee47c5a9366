/*
 * Runs Shell sort on numbers the user enters, animating gap changes and inserts and listing the
 * array after each round. startSorting checks the input, locks the controls, loads the numbers
 * into the view with insert and gap durations chosen by speed mode, and starts ShellSorter on a
 * background task. Every wake-up is a notify on the sorter object sent through the handler: after
 * an animation ends in the automatic modes, from the next-step button in mode 4, and from
 * highlights in every mode. onSortFinished unlocks the controls, and the speed is saved and
 * restored under one preferences key.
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
import com.zero.dsa.sort.widget.ZShellSortView;

import sorter.ShellSorter;

import java.util.HashMap;

import task.SortTask;
import task.TaskRunner;
import app.base.SpeedPreferences;
import app.helper.AppUtils;
import app.helper.ToastUtils;
import listener.AnimEndListener;
import analytics.Analytics;

/**
 * Shell Sort simulator
 */
public class ShellSortSimulatorActivity extends SortInputActivity implements ShellSorter.ShellStepListener,
        AnimEndListener {

    private ZShellSortView sortView;
    private ShellSorter sorter;
    private ScrollView scrollView;
    private LinearLayout resultLayout;
    private TextView startButton;
    /**
     * Sorts the numbers currently entered, which are the same values startSorting gives the view.
     */
    private SortTask sortTask = new SortTask() {

        @Override
        public void run() {
            int[] arr = getNumbers();
            sorter.sort(arr, ShellSortSimulatorActivity.this);
        }
    };
    /**
     * Message 1 resumes the sort thread.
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

    /**
     * Modes 3 and 4 share the shortest time, 2000 ms. Mode 1 gives 4000 ms, and any other mode
     * gives 3000 ms.
     */
    private int getInsertDuration() {
        int duration = 3000;
        switch (speedMode) {
            case 3:
            case 4:
                duration = 2000;
                break;
            case 1:
                duration = 4000;
                break;
            default:
                break;
        }
        return duration;
    }

    /**
     * Follows the same mapping as getInsertDuration: 1500 ms for modes 3 and 4, 2500 ms for mode 1
     * and 2000 ms otherwise.
     */
    private int getGapDuration() {
        int duration = 2000;
        switch (speedMode) {
            case 3:
            case 4:
                duration = 1500;
                break;
            case 1:
                duration = 2500;
                break;
            default:
                break;
        }
        return duration;
    }

    private void interruptSortThread() {
        // A null thread means no sort has run.
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }

    private void wakeSortThread() {
        // notify needs the sorter's monitor, and it wakes a thread waiting on that object.
        synchronized (sorter) {
            sorter.notify();
        }
    }

    private void startSorting() {
        // Fewer than five entered numbers shows a tip and starts nothing.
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
        // The data and both durations are all set before the task starts, so the first callback
        // animates the right bars at the right speed.
        sortView.setData(getNumbers());
        sortView.setInsertAnimDuring(getInsertDuration());
        sortView.setGapAnimDuring(getGapDuration());
        TaskRunner.execute(sortTask);
        dragFlowLayout.finishDrag();
        // While speedLocked is true, next-step taps wake the sorter instead of starting a new
        // sort.
        speedLocked = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shell_sort_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.shell_sort_simulator);
        scrollView = findViewById(R.id.scroll_view);
        sortView = findViewById(R.id.zshell);
        sortView.setAnimEndListener(this);
        resultLayout = findViewById(R.id.ll_sort_result);
        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(this);
        sorter = new ShellSorter();
        // Restores the saved speed. In mode 4 next-step must be enabled up front, because it also
        // starts the sort.
        int speed = SpeedPreferences.getInstance().getSpeed(11);
        // speed mode 4 is manual stepping
        if (speed == 4) {
            nextStepView.setEnabled(true);
        }
        updateSpeed(speed);
    }

    @Override
    protected void onSpeedChanged(int mode) {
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
        Analytics.getInstance().logEventWithParams(this, "shell_sort_select_speed", params);
        // Stores the speedMode field under the key that initViews reads.
        SpeedPreferences.getInstance().setSpeed(11, speedMode);
    }

    @Override
    public void onRoundResult(int[] arr, int round) {
        View child = LayoutInflater.from(this).inflate(R.layout.include_sort_result_item_layout, null);
        TextView roundTV = child.findViewById(R.id.tv_round);
        // The round number is shown exactly as the sorter passes it, with no offset and no
        // highlight.
        roundTV.setText(String.format(getString(R.string.round_what), round));
        SortResultLinearLayout srl = child.findViewById(R.id.srl);
        srl.addNumbers(arr);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.sort_result_child_top_margin);
        child.setLayoutParams(lp);
        resultLayout.addView(child);
        // Fades the row in over 2000 ms.
        ObjectAnimator obj = ObjectAnimator.ofFloat(child, "alpha", 0, 1);
        obj.setDuration(2000);
        obj.start();
        // Posting the scroll waits for layout, so fullScroll reaches the newly added row.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    @Override
    public void onHighlight(int[] arr, int duration) {
        sortView.setHighlight(duration);
        // In manual mode a highlight is passed over at once instead of waiting for a tap. Other
        // modes pause for 1200 ms.
        if (speedMode == 4) {
            stepHandler.sendEmptyMessage(1);
        } else {
            stepHandler.sendEmptyMessageDelayed(1, 1200);
        }
    }

    @Override
    public void onGap(int[] arr, int duration) {
        // Next-step is disabled during every gap animation in all modes, but animEnd re-enables it
        // only in manual mode.
        nextStepView.setEnabled(false);
        sortView.startGapAnimation(duration);
    }

    @Override
    public void onInsert(int[] arr, int src, int target) {
        // Applies the same disabling as onGap, this time for the insert animation.
        nextStepView.setEnabled(false);
        sortView.startInsert(src, target, arr);
    }

    @Override
    public void onSortFinished() {
        startButton.setEnabled(true);
        // Unlocks dragging, random input and speed. Setting speedLocked to false makes next-step
        // start a new sort.
        dragFlowLayout.beginDrag();
        randomButton.setEnabled(true);
        setSpeedEnabled(true);
        speedLocked = false;
    }

    @Override
    public void animEnd(View v) {
        // Automatic modes resume the sorter as soon as an animation ends, while manual mode just
        // hands control back to the next-step button.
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
                Analytics.getInstance().logEvent(this, "shell_sort_next_click");
                // During a sort, each tap wakes the sorter for one more step.
                if (speedLocked) {
                    wakeSortThread();
                    return;
                }
                startSorting();
                break;
            case R.id.tv_start:
                Analytics.getInstance().logEvent(this, "shell_sort_start_click");
                startSorting();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts any running sort thread when the screen is destroyed.
        interruptSortThread();
    }

}
