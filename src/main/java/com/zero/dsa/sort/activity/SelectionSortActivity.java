/*
 * Plays a fixed selection sort demo. A play tap redraws the bars from an integer array resource
 * and runs a SelectionSorter on a background task, and the sorter reports each step back through
 * the listener callbacks. Those callbacks start highlight, minimum-change or swap effects on the
 * view. The sort resumes when the sorter object is notified, either after a fixed 800 ms delay or
 * when a view animation ends. The play button stays disabled from the start of a run until
 * onSortFinished, and onDestroy interrupts the sorter's thread.
 */
package com.zero.dsa.sort.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.sort.widget.ZSelectionSortView;

import sorter.SelectionSorter;

import task.SortTask;
import task.TaskRunner;
import listener.AnimEndListener;
import analytics.Analytics;
import app.base.BaseActivity;

/**
 * Simple selection sort example
 */
public class SelectionSortActivity extends BaseActivity implements AnimEndListener, View.OnClickListener,
        SelectionSorter.SelectionStepListener {
    private ImageView playButton;
    /**
     * Only message 1 is acted on. It wakes the sort thread so the sorter carries on to its next
     * step.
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
     * Reads the same array resource that refillBars draws, so the sorter's steps match the bars on
     * screen. The sorter field is read when run executes, which is after initViews has set it.
     */
    private SortTask sortTask = new SortTask() {

        @Override
        public void run() {
            int[] arr = getResources().getIntArray(R.array.bubble_sort_example);
            sorter.sort(arr, SelectionSortActivity.this);
        }
    };
    private ZSelectionSortView sortView;
    private SelectionSorter sorter;

    /**
     * A null thread means no sort was ever started, so there is nothing to interrupt.
     */
    private void stopSortThread() {
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }

    @Override
    public void nextStep() {
        // Schedules a wake-up 800 ms later through the handler, which gives the view time to show
        // the current step before the sorter moves on.
        stepHandler.sendEmptyMessageDelayed(1, 800);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selection_sort;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.selection_sort);
        sortView = findViewById(R.id.zselection_example);
        sortView.setAnimEndListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);
        refillBars();
        // The sorter is created after the bars are drawn, which works because refillBars does not
        // use it.
        sorter = new SelectionSorter();
    }

    /**
     * notify must be called while holding the sorter's monitor. It releases a thread that is
     * waiting on that same object, which is how the sort resumes.
     */
    private void wakeSortThread() {
        synchronized (sorter) {
            sorter.notify();
        }
    }

    private void startPlayback() {
        // Disabling play first keeps a second run from starting while one is running. refillBars
        // then puts the bars back in unsorted order before the task starts.
        playButton.setEnabled(false);
        refillBars();
        TaskRunner.execute(sortTask);
    }

    private void refillBars() {
        sortView.removeAllViews();
        int[] arr = getResources().getIntArray(R.array.bubble_sort_example);
        for (int a : arr) {
            sortView.addChild(a);
        }
    }

    /**
     * Left empty because the demo shows no per-round results.
     */
    @Override
    public void onRoundResult(int[] arr, int round) {
    }

    @Override
    public void onHighlight(int flag) {
        sortView.setHighLight(flag);
        // A highlight step is advanced by this timed message rather than by animEnd.
        stepHandler.sendEmptyMessageDelayed(1, 800);
    }

    @Override
    public void onMinChange(int last, int min) {
        sortView.startMinAnimation(last, min);
    }

    @Override
    public void onSwap(int last, int min) {
        sortView.startSwap(last, min);
    }

    @Override
    public void onSortFinished() {
        sortView.resetColors();
        // Re-enabling play allows a replay, and the next play redraws the bars before sorting
        // again.
        playButton.setEnabled(true);
    }

    @Override
    public void animEnd(View v) {
        // Wakes the sorter as soon as a view animation finishes, so min-change and swap steps last
        // exactly as long as their animations.
        stepHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Analytics.getInstance().logEvent(this, "selection_sort_eg_play");
                startPlayback();
                break;
            case R.id.iv_code:
                Analytics.getInstance().logEvent(this, "selection_sort_code");
                showPreview(R.string.selection_sort, R.raw.selection_sort_c, R.raw.selection_sort_java);
                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(this, SelectionSortSimulatorActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts the sort thread so it does not keep running against a destroyed activity.
        stopSortThread();
    }
}
