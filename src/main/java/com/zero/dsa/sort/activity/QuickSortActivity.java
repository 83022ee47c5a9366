/*
 * Shows the quick sort introduction: a fixed example array that can be played as an animation, a
 * code preview and a link to the simulator. Pressing play runs QuickSortController on a TaskRunner
 * thread, and its callbacks drive ZQuickSortView. Swap and partition steps animate and resume the
 * sort from animEnd. The high and low marker updates are instead resumed after a fixed 800 ms
 * through the handler. Both routes end in notifySortThread, which wakes the sorter on its own
 * monitor.
 */
package com.zero.dsa.sort.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.sort.widget.ZQuickSortView;

import app.base.BaseActivity;

import listener.AnimEndListener;
import task.SortTask;
import task.TaskRunner;

import sorter.QuickSortController;
import analytics.Analytics;

public class QuickSortActivity extends BaseActivity implements View.OnClickListener, QuickSortController.QuickSortListener, AnimEndListener {
    private ImageView playButton;
    private ZQuickSortView sortView;
    private QuickSortController sorter;

    /**
     * Uses the main thread's looper; message 1, sent at once or delayed, wakes the sorter.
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

    private int[] getExampleArray() {
        return getResources().getIntArray(R.array.quick_sort_example);
    }

    private void stopSortThread() {
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }

    // Wakes the sort thread that waits for the current step's animation.
    private void notifySortThread() {
        // notify must run while holding the sorter's monitor.
        synchronized (sorter) {
            sorter.notify();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_sort_intro;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.quick_sort);
        sortView = findViewById(R.id.zquick_sort_view);
        sortView.setAnimEndListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);

        sorter = new QuickSortController();
        // The unsorted example is drawn before play is pressed.
        loadExample();

        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);
    }

    private void loadExample() {
        int[] numbers = getExampleArray();
        sortView.setData(numbers);
    }

    private SortTask playRunnable = new SortTask() {
        @Override
        public void run() {
            sorter.sort(getExampleArray(), QuickSortActivity.this);
        }
    };

    private void playExample() {
        // Resetting first lets a replay start from the unsorted example; play stays disabled until
        // onSortFinished.
        loadExample();
        TaskRunner.execute(playRunnable);
        playButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Analytics.getInstance().logEvent(this, "quick_sort_eg_play");
                playExample();
                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(this, QuickSortSimulatorActivity.class));
                break;
            case R.id.iv_code:
                Analytics.getInstance().logEvent(this, "quick_sort_code");
                showPreview(R.string.quick_sort, R.raw.quick_sort_c, R.raw.quick_sort_java);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a running example sort so it does not stay waiting after the screen closes.
        stopSortThread();
    }

    @Override
    public void onHigh(int pos) {
        sortView.setHigh(pos);
        // The sort continues 800 ms after the marker is set, through a delayed message rather than
        // animEnd.
        sortHandler.sendEmptyMessageDelayed(1, 800L);
    }

    @Override
    public void onSwap(int index1, int index2, int index3) {
        // animEnd resumes the sort once this swap animation ends.
        sortView.startSwap(index1, index2, index3);
    }

    @Override
    public void onPartition(int index1, int index2, int index3) {
        sortView.startPartition(index1, index2, index3);
    }

    @Override
    public void onLow(int pos) {
        sortView.setLow(pos);
        // Same fixed 800 ms resume as onHigh.
        sortHandler.sendEmptyMessageDelayed(1, 800L);
    }

    @Override
    public void onSortFinished() {
        // Markers are cleared so the final array is shown without high or low marks.
        sortView.clearMarkers();
        playButton.setEnabled(true);
    }

    @Override
    public void animEnd(View view) {
        // There is no manual mode here, so each finished animation resumes the sort at once.
        sortHandler.sendEmptyMessage(1);
    }

    @Override
    public void onRoundFinished(int[] array, int round) {

    }
}
