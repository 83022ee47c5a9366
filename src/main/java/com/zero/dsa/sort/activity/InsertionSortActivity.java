/*
 * Plays insertion sort on a fixed example array one animated step at a time, and links to the code
 * previews and the simulator. The play button resets the view and runs playRunnable on a
 * background task. The controller reports each step through onInsertStep and onMoveStep, which
 * start a view animation. When that animation ends, animEnd posts message 1, whose handler
 * notifies on the sorter object so that a sort thread waiting on it can go on. The play button
 * stays disabled from the click until onSortFinished.
 */
package com.zero.dsa.sort.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.sort.widget.ZInsertionSortView;

import sorter.InsertionSortController;

import task.SortTask;
import task.TaskRunner;
import listener.AnimEndListener;
import analytics.Analytics;
import app.base.BaseActivity;

/**
 * Simple insertion sort example
 */
public class InsertionSortActivity extends BaseActivity implements View.OnClickListener,
        InsertionSortController.InsertionSortListener, AnimEndListener {
    private ImageView playButton;
    private ZInsertionSortView sortView;
    private InsertionSortController sorter;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity. The
     * notify must sit inside synchronized(sorter), because Object.notify throws
     * IllegalMonitorStateException when the caller does not hold that monitor.
     */
    private Handler sortHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                synchronized (sorter) {
                    sorter.notify();
                }
            }
        }
    };
    private SortTask playRunnable = new SortTask() {
        @Override
        public void run() {
            sorter.sort(getExampleArray(), InsertionSortActivity.this);
        }
    };

    /**
     * Read from resources on each call, so the first display and every replay start from the same
     * unsorted values.
     */
    private int[] getExampleArray() {
        return getResources().getIntArray(R.array.insertion_sort_example);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insertion_sort_intro;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.insertion_sort);
        sortView = findViewById(R.id.zinsertion_example);
        sortView.setAnimEndListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);
        sorter = new InsertionSortController();
        sortView.setNumbers(getExampleArray());
    }

    @Override
    public void onInsertStep(int index) {
        sortView.startAnim(index, index);
    }

    @Override
    public void onMoveStep(int fromIndex, int toIndex) {
        sortView.startAnim(fromIndex, toIndex);
    }

    @Override
    public void onRoundFinished(int[] numbers, int round) {
    }

    @Override
    public void onSortFinished() {
        playButton.setEnabled(true);
    }

    @Override
    public void animEnd(View v) {
        sortHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Analytics.getInstance().logEvent(this, "insertion_sort_eg_play");
                // Resets the view before the task starts, so a replay shows the example again
                // before the first step.
                sortView.setNumbers(getExampleArray());
                TaskRunner.execute(playRunnable);
                // Disabled so that a second click cannot start another sort task on the same
                // sorter while one runs; onSortFinished turns it back on.
                playButton.setEnabled(false);
                break;
            case R.id.iv_code:
                Analytics.getInstance().logEvent(this, "insertion_sort_code");
                showPreview(R.string.insertion_sort, R.raw.insertion_sort_c, R.raw.insertion_sort_java);
                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(this, InsertionSortSimulatorActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a sort thread that may still be waiting for an animation end once the
        // activity is gone; getThread() is checked for null first.
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }
}
