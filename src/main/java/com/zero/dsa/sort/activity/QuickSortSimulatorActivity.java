/*
 * Lets the user run quick sort on their own numbers, animating swaps and partitions, marking the
 * high and low positions and listing the array after each round. startSort validates the input,
 * locks the controls, gives the view three animation durations for the current speed and hands the
 * sort to TaskRunner. Swap and partition steps resume the sorter from animEnd, while high and low
 * updates resume it after getPivotDelay through the handler. In manual mode both routes are
 * skipped and the next-step button wakes the sorter instead. speedLocked separates a next-step
 * click that resumes a running sort from one that starts a new sort.
 */
package com.zero.dsa.sort.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.sort.widget.SortResultLinearLayout;
import com.zero.dsa.sort.widget.ZQuickSortView;

import java.util.HashMap;

import app.helper.AppUtils;
import app.helper.ToastUtils;

import app.base.SpeedPreferences;

import listener.AnimEndListener;
import task.SortTask;
import task.TaskRunner;

import sorter.QuickSortController;
import analytics.Analytics;

public class QuickSortSimulatorActivity extends SortInputActivity implements QuickSortController.QuickSortListener, AnimEndListener {
    private TextView startButton;
    private ScrollView scrollView;
    private LinearLayout resultContainer;
    private ZQuickSortView sortView;
    private QuickSortController sorter;

    /**
     * Created on the main thread, so messages are handled there; message 1, immediate or delayed,
     * wakes the sorter.
     */
    private Handler sortHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                notifySortThread();
            }
        }
    };

    // Speed modes: 1 slow, 2 medium, 3 fast, 4 manual stepping.
    private int getSwapAnimDuring() {
        // Manual mode 4 is not grouped with fast here, so it gets the default: speed 1 gives 1400
        // ms, 3 gives 800 ms, 2 and 4 give 1100 ms.
        switch (speedMode) {
            case 1:
                return 1400;
            case 3:
                return 800;
        }
        return 1100;
    }

    private int getPivotAnimDuring() {
        // Speed 1 gives 2300 ms, 3 gives 1500 ms, any other 2000 ms.
        switch (speedMode) {
            case 1:
                return 2300;
            case 3:
                return 1500;
        }
        return 2000;
    }

    private int getRangeAnimDuring() {
        // Speed 1 gives 1800 ms, 3 gives 1200 ms, any other 1500 ms.
        switch (speedMode) {
            case 1:
                return 1800;
            case 3:
                return 1200;
        }
        return 1500;
    }

    private int getPivotDelay() {
        // Not passed to the view; it is the pause after a high or low marker update before the
        // sort continues, used only outside manual mode: 1200, 400 or 800 ms.
        switch (speedMode) {
            case 1:
                return 1200;
            case 3:
                return 400;
        }
        return 800;
    }

    private void stopSortThread() {
        // Interrupts the sort thread, if any, so it is not left waiting on the sorter.
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }

    // Wakes the sort thread that waits for the current step's animation.
    private void notifySortThread() {
        // notify requires holding the sorter's monitor and wakes one thread waiting on it.
        synchronized (sorter) {
            sorter.notify();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_sort_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.quick_sort_simulator);

        scrollView = findViewById(R.id.scroll_view);

        sortView = findViewById(R.id.zquick_sort_view);
        sortView.setAnimEndListener(this);
        resultContainer = findViewById(R.id.ll_sort_result);
        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(this);

        sorter = new QuickSortController();
        // Speed is persisted under key 13, the key onSpeedChanged writes; in manual mode next step
        // is enabled so the first press can start a sort.
        int speed = SpeedPreferences.getInstance().getSpeed(13);
        if (speed == 4) {
            nextStepView.setEnabled(true);
        }
        updateSpeed(speed);
    }

    @Override
    protected void onSpeedChanged(int speedMode) {
        // Saves the mode passed in under key 13 for the next launch.
        SpeedPreferences.getInstance().setSpeed(13, speedMode);
    }

    private SortTask sortRunnable = new SortTask() {
        @Override
        public void run() {
            // Read when the task runs on TaskRunner's thread.
            int[] numbers = getNumbers();
            sorter.sort(numbers, QuickSortSimulatorActivity.this);
        }
    };

    private void startSort() {
        // Fewer than five numbers only shows a toast; no control is locked.
        if (dragFlowLayout.getDragItemManager().getItems().size() < 5) {
            ToastUtils.show(this, R.string.sort_input_limit_tips);
            return;
        }

        AppUtils.hideKeyboard(this, numberInput);
        startButton.setEnabled(false);
        addButton.setEnabled(false);
        randomButton.setEnabled(false);
        setSpeedEnabled(false);
        // Old rows are cleared and the view gets the data and all three durations before the task
        // is queued.
        resultContainer.removeAllViews();
        sortView.setData(getNumbers());
        sortView.setSwapAnimDuring(getSwapAnimDuring());
        sortView.setPivotAnimDuring(getPivotAnimDuring());
        sortView.setRangeAnimDuring(getRangeAnimDuring());
        TaskRunner.execute(sortRunnable);
        dragFlowLayout.finishDrag();
        // Marks the sort as running so next step resumes it instead of restarting it.
        speedLocked = true;
    }

    @Override
    public void onSortFinished() {
        // Clears the high and low markers, then re-enables what startSort disabled.
        sortView.clearMarkers();
        startButton.setEnabled(true);
        dragFlowLayout.beginDrag();
        randomButton.setEnabled(true);
        setSpeedEnabled(true);
        speedLocked = false;
    }

    @Override
    public void animEnd(View view) {
        // Automatic modes resume at once through the handler; manual mode waits for the user.
        if (speedMode != 4) {
            sortHandler.sendEmptyMessage(1);
        } else {
            nextStepView.setEnabled(true);
        }
    }

    @Override
    public void onRoundFinished(int[] numbers, int round) {
        // Adds one row per finished round with its number and the array at that point.
        final View view = LayoutInflater.from(this).inflate(
                R.layout.include_sort_result_item_layout, null);
        TextView roundTextView = view.findViewById(R.id.tv_round);
        roundTextView.setText(String.format(getString(R.string.round_what), round));
        SortResultLinearLayout srl = view.findViewById(R.id.srl);
        srl.addNumbers(numbers);

        // MATCH_PARENT width, WRAP_CONTENT height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.sort_result_child_top_margin);
        view.setLayoutParams(lp);
        resultContainer.addView(view);
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(2000).start();
        // Posted so the scroll runs after the new row is laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        HashMap<String, String> params = new HashMap<>();

        switch (v.getId()) {
            case R.id.tv_start:
                Analytics.getInstance().logEvent(this, "quick_sort_start_click");
                startSort();
                break;
            case R.id.tv_next_step:
                Analytics.getInstance().logEvent(this, "quick_sort_next_click");
                // While a sort runs this advances one step; otherwise it starts a new sort.
                if (speedLocked) {
                    notifySortThread();
                } else {
                    startSort();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running sort thread when the screen closes.
        stopSortThread();
    }

    @Override
    public void onPartition(int leftIndex, int rightIndex, int endIndex) {
        sortView.startPartition(leftIndex, rightIndex, endIndex);
        // Disabled during the animation; animEnd re-enables it in manual mode.
        nextStepView.setEnabled(false);
    }

    @Override
    public void onSwap(int leftIndex, int rightIndex, int num) {
        sortView.startSwap(leftIndex, rightIndex, num);
        // Same button handling as onPartition, for the swap animation.
        nextStepView.setEnabled(false);
    }

    @Override
    public void onHigh(int pos) {
        sortView.setHigh(pos);
        // Marker updates are resumed by a delayed message rather than animEnd; in manual mode none
        // is sent, so only a next-step click lets the sort continue.
        if (speedMode != 4) {
            sortHandler.sendEmptyMessageDelayed(1, getPivotDelay());
        }
    }

    @Override
    public void onLow(int pos) {
        sortView.setLow(pos);
        // Same speed-dependent delayed resume as onHigh, skipped in manual mode.
        if (speedMode != 4) {
            sortHandler.sendEmptyMessageDelayed(1, getPivotDelay());
        }
    }
}
