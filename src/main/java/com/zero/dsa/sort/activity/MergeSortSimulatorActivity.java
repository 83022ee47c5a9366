/*
 * Lets the user run merge sort on their own numbers, animating each insert and merge step and
 * listing the array after each round. startSort validates the input, locks the controls, sets the
 * insert and merge durations for the chosen speed and hands the sort to TaskRunner. The sorter's
 * callbacks start animations. When one ends, animEnd either posts message 1 so the handler wakes
 * the sorter, or in manual mode enables the next-step button so the user wakes it. speedLocked is
 * set in startSort and cleared in onSortFinished, and it decides whether next step resumes a
 * running sort or starts a new one.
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
import com.zero.dsa.sort.widget.ZMergeSortView;

import java.util.HashMap;

import app.helper.AppUtils;
import app.helper.ToastUtils;

import app.base.SpeedPreferences;

import listener.AnimEndListener;
import task.SortTask;
import task.TaskRunner;

import sorter.MergeSorter;
import analytics.Analytics;

public class MergeSortSimulatorActivity extends SortInputActivity implements MergeSorter.MergeSortListener,
        AnimEndListener {
    private TextView startButton;
    private ZMergeSortView sortView;
    private LinearLayout resultContainer;
    private MergeSorter sorter;
    private ScrollView scrollView;

    // Speed modes: 1 slow, 2 medium, 3 fast, 4 manual stepping.
    private int getInsertAnimDuring() {
        // Example: speed 1 gives 800 ms, 3 and manual 4 give 400 ms, and 2 or any other value
        // gives 600 ms.
        switch (speedMode) {
            case 1:
                return 800;
            case 3:
            case 4:
                return 400;
        }
        return 600;
    }

    private int getMergeAnimDuring() {
        // Merge steps take longer than inserts at every speed: 1000 ms for 1, 500 ms for 3 and 4,
        // otherwise 800 ms.
        switch (speedMode) {
            case 1:
                return 1000;
            case 3:
            case 4:
                return 500;
        }
        return 800;
    }


    private void stopSortThread() {
        // Interrupts the sort thread, if one exists, so it is not left blocked on the sorter.
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }

    /**
     * Uses the looper of the thread creating the activity, the main thread; only message 1 is
     * handled.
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
        // notify needs the sorter's monitor held, and a notify sent while nothing waits has no
        // later effect.
        synchronized (sorter) {
            sorter.notify();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merge_sort_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.merge_sort_simulator);

        scrollView = findViewById(R.id.scroll_view);
        sortView = findViewById(R.id.zmerge);
        sortView.setAnimEndListener(this);
        resultContainer = findViewById(R.id.ll_sort_result);
        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(this);

        sorter = new MergeSorter();

        // Speed is persisted under key 12, which onSpeedChanged writes; manual mode enables next
        // step so its first press can start a sort.
        int speed = SpeedPreferences.getInstance().getSpeed(12);
        if (speed == 4) {
            nextStepView.setEnabled(true);
        }
        updateSpeed(speed);
    }
    @Override
    protected void onSpeedChanged(int speedMode) {
        // Saves the mode passed in under key 12 for the next launch.
        SpeedPreferences.getInstance().setSpeed(12, speedMode);
    }

    private SortTask sortRunnable = new SortTask() {
        @Override
        public void run() {
            // Read when the task runs on TaskRunner's thread, after startSort has already given
            // the view the same input.
            int[] numbers = getNumbers();
            sorter.sort(numbers, MergeSortSimulatorActivity.this);
        }
    };

    private void startSort() {
        // With fewer than five numbers only a toast is shown and nothing is locked.
        if (dragFlowLayout.getDragItemManager().getItems().size() < 5) {
            ToastUtils.show(this, R.string.sort_input_limit_tips);
            return;
        }

        AppUtils.hideKeyboard(this, numberInput);
        startButton.setEnabled(false);
        addButton.setEnabled(false);
        randomButton.setEnabled(false);
        setSpeedEnabled(false);
        // Old round rows are removed and the view is reset, with both durations set before the
        // task starts, so the first animation already uses them.
        resultContainer.removeAllViews();
        sortView.resetData(getNumbers());
        sortView.setInsertAnimDuring(getInsertAnimDuring());
        sortView.setMergeAnimDuring(getMergeAnimDuring());
        TaskRunner.execute(sortRunnable);
        dragFlowLayout.finishDrag();
        // Marks the sort as running so next-step clicks wake it rather than restart it.
        speedLocked = true;
    }

    @Override
    public void onSortFinished() {
        // Restores the controls that startSort disabled.
        startButton.setEnabled(true);
        dragFlowLayout.beginDrag();
        randomButton.setEnabled(true);
        setSpeedEnabled(true);
        speedLocked = false;
    }

    @Override
    public void animEnd(View view) {
        // Automatic modes continue through the handler right away; manual mode waits for a
        // next-step click.
        if (speedMode != 4) {
            sortHandler.sendEmptyMessage(1);
        } else {
            nextStepView.setEnabled(true);
        }
    }

    @Override
    public void onHighlight(int start, int end){
        sortView.highlightRange(start, end);
    }

    @Override
    public void onInsert(int index1, int index2) {
        sortView.animateInsert(index1, index2);
        // Disabled while the step animates; animEnd enables it again in manual mode.
        nextStepView.setEnabled(false);
    }

    @Override
    public void onMerge(int[] numbers) {
        sortView.animateMerge(numbers);
        // Same button handling as onInsert, for the merge animation.
        nextStepView.setEnabled(false);
    }

    @Override
    public void onRoundFinished(int[] numbers, int round) {
        // Adds one row per finished round with its number and the array, with no highlighted
        // position.
        View view = LayoutInflater.from(this).inflate(
                R.layout.include_sort_result_item_layout, null);
        TextView roundTextView = view.findViewById(R.id.tv_round);
        roundTextView.setText(String.format(getString(R.string.round_what), round));
        SortResultLinearLayout srl = view.findViewById(R.id.srl);
        srl.addNumbers(numbers);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.sort_result_child_top_margin);
        view.setLayoutParams(lp);
        resultContainer.addView(view);
        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(2000).start();
        // Posted so the scroll happens after the new row has been laid out.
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
                Analytics.getInstance().logEvent(this, "merge_sort_start_click");
                startSort();
                break;
            case R.id.tv_next_step:
                Analytics.getInstance().logEvent(this, "merge_sort_next_click");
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
        // Stops a running sort thread when the screen is destroyed.
        stopSortThread();
    }
}
