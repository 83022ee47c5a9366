/*
 * Shows the merge sort introduction: a fixed example array from resources that can be played as an
 * animation, a code preview and a link to the simulator. Pressing play runs MergeSorter on a
 * TaskRunner thread, and its insert, merge and highlight callbacks drive ZMergeSortView. Each
 * finished animation posts message 1, and the handler's notifySortThread then wakes the sorter on
 * its own monitor. There is no speed or manual mode here, so every animation end advances the
 * sort.
 */
package com.zero.dsa.sort.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.sort.widget.ZMergeSortView;

import app.base.BaseActivity;

import listener.AnimEndListener;
import task.SortTask;
import task.TaskRunner;

import sorter.MergeSorter;
import analytics.Analytics;

public class MergeSortActivity extends BaseActivity implements View.OnClickListener,
        MergeSorter.MergeSortListener, AnimEndListener {
    private ImageView playButton;
    private ZMergeSortView sortView;
    private MergeSorter sorter;
    /**
     * Uses the looper of the thread creating the activity, the main thread; message 1 wakes the
     * sorter.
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
        return getResources().getIntArray(R.array.merge_sort_example);
    }

    private void stopSortThread() {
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
        return R.layout.activity_merge_sort_intro;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.merge_sort);
        sortView = findViewById(R.id.zmerge_example);
        sortView.setAnimEndListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);

        sorter = new MergeSorter();
        // The unsorted example is drawn before play is pressed.
        loadExample();

        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);
    }

    private void loadExample() {
        int[] numbers = getExampleArray();
        sortView.resetData(numbers);
    }

    private SortTask playRunnable = new SortTask() {
        @Override
        public void run() {
            sorter.sort(getExampleArray(), MergeSortActivity.this);
        }
    };

    private void playExample() {
        // The view is reset first so a replay starts from the unsorted example rather than the
        // last result; play stays disabled until onSortFinished re-enables it.
        loadExample();
        TaskRunner.execute(playRunnable);
        playButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Analytics.getInstance().logEvent(this, "merge_sort_eg_play");
                playExample();
                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(this, MergeSortSimulatorActivity.class));
                break;
            case R.id.iv_code:
                Analytics.getInstance().logEvent(this, "merge_sort_code");
                showPreview(R.string.merge_sort, R.raw.merge_sort_c, R.raw.merge_sort_java);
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
    public void onInsert(int index1, int index2) {
        sortView.animateInsert(index1, index2);
    }

    @Override
    public void onMerge(int[] numbers) {
        sortView.animateMerge(numbers);
    }

    @Override
    public void onHighlight(int start, int end){
        sortView.highlightRange(start, end);
    }

    @Override
    public void onSortFinished() {
        // Re-enables the play button that playExample disabled, allowing a replay.
        playButton.setEnabled(true);
    }

    @Override
    public void animEnd(View view) {
        // Every finished animation resumes the sort at once, since this screen has no manual
        // stepping.
        sortHandler.sendEmptyMessage(1);
    }

    @Override
    public void onRoundFinished(int[] array, int round) {

    }
}
