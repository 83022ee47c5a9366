/*
 * Runs an interactive insertion sort over numbers the user enters. It animates each step of a sort
 * that runs on a worker thread and lists the array after each round. startSort checks the input,
 * locks the controls and hands a SortTask to TaskRunner. The sorter reports each step through
 * onInsertStep or onMoveStep, which start a view animation. When the animation ends, animEnd wakes
 * the sorter through the handler, or in manual mode enables the next-step button so the user wakes
 * it. The sorter object is the monitor shared by the worker and the main thread, and speedLocked
 * tells a next-step click whether to wake a running sort or start a new one.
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
import com.zero.dsa.sort.widget.ZInsertionSortView;

import java.util.HashMap;

import app.helper.AppUtils;
import app.helper.ToastUtils;

import app.base.SpeedPreferences;

import listener.AnimEndListener;
import task.SortTask;
import task.TaskRunner;

import sorter.InsertionSortController;
import analytics.Analytics;

public class InsertionSortSimulatorActivity extends SortInputActivity implements AnimEndListener, InsertionSortController.InsertionSortListener {
    private TextView startButton;
    private ScrollView scrollView;
    private LinearLayout resultContainer;
    private ZInsertionSortView sortView;
    private InsertionSortController sorter;

    /**
     * Executed by TaskRunner; the numbers are read when the task actually runs, and sorter.sort
     * reports every step back to this activity as its listener.
     */
    private SortTask sortRunnable = new SortTask() {
        @Override
        public void run() {
            int[] numbers = getNumbers();
            sorter.sort(numbers, InsertionSortSimulatorActivity.this);
        }
    };

    // Speed modes: 1 slow, 2 medium, 3 fast, 4 manual stepping.
    private int getAnimDuring() {
        // Example: speed 1 gives 4000 ms per step, 3 and the manual mode 4 give 2000 ms, and 2 or
        // any other value falls through to 3000 ms.
        switch (speedMode) {
            case 1:
                return 4000;
            case 3:
            case 4:
                return 2000;
        }
        return 3000;
    }

    private void stopSortThread() {
        // The null check covers the case where no sort thread exists yet, so destroying the screen
        // before any sort is harmless.
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread creating the
     * activity, the main thread; message 1 is the only one it acts on.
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

    // Wakes the sort thread that waits for the current step's animation.
    private void notifySortThread() {
        // notify must run while holding the sorter's monitor or it throws
        // IllegalMonitorStateException; a notify sent while no thread is waiting has no later
        // effect.
        synchronized (sorter) {
            sorter.notify();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insertion_sort_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.insertion_sort_simulator);

        scrollView = findViewById(R.id.scroll_view);

        sortView = findViewById(R.id.zinsertion);
        sortView.setAnimEndListener(this);
        resultContainer = findViewById(R.id.ll_sort_result);
        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(this);

        sorter = new InsertionSortController();
        // Speed is persisted under key 10, the same key onSpeedChanged writes; in manual mode (4)
        // next step is enabled up front so the first press can start a sort.
        int speed = SpeedPreferences.getInstance().getSpeed(10);
        if (speed == 4) {
            nextStepView.setEnabled(true);
        }
        updateSpeed(speed);
    }

    @Override
    protected void onSpeedChanged(int speedMode) {
        // A mode outside 1 to 4 leaves the map empty, and the event is still logged.
        HashMap<String, String> params = new HashMap<>();
        switch (speedMode) {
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
        }

        Analytics.getInstance().logEventWithParams(this, "insertion_sort_select_speed", params);
        // Saves the activity's speedMode field under key 10 so initViews restores it on the next
        // launch.
        SpeedPreferences.getInstance().setSpeed(10, this.speedMode);
    }

    private void startSort() {
        // With fewer than five entered numbers only a toast appears; nothing is locked and no task
        // starts.
        if (dragFlowLayout.getDragItemManager().getItems().size() < 5) {
            ToastUtils.show(this, R.string.sort_input_limit_tips);
            return;
        }

        AppUtils.hideKeyboard(this, numberInput);
        startButton.setEnabled(false);
        addButton.setEnabled(false);
        randomButton.setEnabled(false);
        setSpeedEnabled(false);
        // Old round rows are cleared and the view gets the numbers and the step duration before
        // the task is queued, so the first step already animates at the chosen speed.
        resultContainer.removeAllViews();
        sortView.setNumbers(getNumbers());
        sortView.setAnimDuring(getAnimDuring());
        TaskRunner.execute(sortRunnable);
        dragFlowLayout.finishDrag();
        // From here a next-step click wakes the running sort instead of starting another.
        speedLocked = true;
    }

    @Override
    public void onSortFinished() {
        // Undoes the locking done in startSort so the user can drag, shuffle, change speed and
        // start again.
        startButton.setEnabled(true);
        dragFlowLayout.beginDrag();
        randomButton.setEnabled(true);
        setSpeedEnabled(true);
        speedLocked = false;
    }

    @Override
    public void animEnd(View view) {
        // Outside manual mode the next step follows at once through the handler; in manual mode
        // the sorter keeps waiting until the user presses next step, which is enabled here.
        if (speedMode != 4) {
            sortHandler.sendEmptyMessage(1);
        } else {
            nextStepView.setEnabled(true);
        }
    }

    @Override
    public void onRoundFinished(int[] numbers, int round) {
        // Each finished round adds a row with the round number and the array at that point,
        // highlighting the position given by round.
        final View view = LayoutInflater.from(this).inflate(
                R.layout.include_sort_result_item_layout, null);
        TextView roundTextView = view.findViewById(R.id.tv_round);
        roundTextView.setText(String.format(getString(R.string.round_what), round));
        SortResultLinearLayout srl = view.findViewById(R.id.srl);
        srl.addNumbers(numbers);
        srl.setHighLight(round);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.sort_result_child_top_margin);
        view.setLayoutParams(lp);
        resultContainer.addView(view);
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(2000).start();
        // Posted so the scroll runs after the new row is laid out; scrolling immediately would
        // stop at the old bottom.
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
                Analytics.getInstance().logEvent(this, "insertion_sort_start_click");
                startSort();
                break;
            case R.id.tv_next_step:
                Analytics.getInstance().logEvent(this, "insertion_sort_next_click");
                // While a sort runs the button advances it one step; otherwise, as in manual mode
                // before the first step, it starts a new sort.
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
        // Interrupts the sort thread so it does not stay waiting on the sorter once the activity
        // is destroyed.
        stopSortThread();
    }

    @Override
    public void onInsertStep(int index) {
        // The button stays disabled while the step animates and animEnd re-enables it in manual
        // mode; the same index is passed as both source and target.
        nextStepView.setEnabled(false);
        sortView.startAnim(index, index);
    }

    @Override
    public void onMoveStep(int fromIndex, int toIndex) {
        nextStepView.setEnabled(false);
        // Same button handling as onInsertStep, animating from fromIndex to toIndex.
        sortView.startAnim(fromIndex, toIndex);
    }
}
