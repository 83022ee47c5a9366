/*
 * Plays a fixed Shell sort demo from an integer array resource. A play tap redraws the bar view
 * and runs ShellSorter on a background task. The sorter reports gap changes, inserts and
 * highlights through ShellStepListener. Gap and insert steps start view animations whose end wakes
 * the sorter at once, while a highlight wakes it after 1200 ms. Waking means the handler notifies
 * on the sorter object. The play button stays disabled until onSortFinished, and onDestroy
 * interrupts the sorter's thread.
 */
package com.zero.dsa.sort.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.sort.widget.ZShellSortView;

import sorter.ShellSorter;

import task.SortTask;
import task.TaskRunner;
import listener.AnimEndListener;
import analytics.Analytics;
import app.base.BaseActivity;

/**
 * Shell sort example
 */
public class ShellSortActivity extends BaseActivity implements View.OnClickListener,
        ShellSorter.ShellStepListener, AnimEndListener {

    private ImageView playButton;
    /**
     * Only message 1 is handled, and it resumes the sorter.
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
    private ZShellSortView sortView;
    private ShellSorter sorter;

    private void stopSortThread() {
        // A null thread means no sort has started yet.
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }

    private void wakeSortThread() {
        // notify must hold the sorter's monitor, and it releases a thread waiting on that object.
        synchronized (sorter) {
            sorter.notify();
        }
    }

    /**
     * Uses the same array resource as refillBars, so the sorted values match the bars drawn.
     */
    private SortTask sortTask = new SortTask() {
        @Override
        public void run() {
            int[] arr = getResources().getIntArray(R.array.shell_sort_example);
            sorter.sort(arr, ShellSortActivity.this);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shell_sort;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.shell_sort);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        sortView = findViewById(R.id.zshell_example);
        sortView.setAnimEndListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);
        sorter = new ShellSorter();
        refillBars();
    }

    private void startPlayback() {
        // Disabling play blocks overlapping runs, and refillBars restores the unsorted bars before
        // the task starts.
        playButton.setEnabled(false);
        refillBars();
        TaskRunner.execute(sortTask);
    }

    private void refillBars() {
        sortView.removeAllViews();
        int[] arr = getResources().getIntArray(R.array.shell_sort_example);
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
    public void onHighlight(int[] arr, int duration) {
        // The sorter's duration argument goes to setHighlight, and a fixed 1200 ms delay then
        // resumes the sorter.
        sortView.setHighlight(duration);
        stepHandler.sendEmptyMessageDelayed(1, 1200);
    }

    @Override
    public void onSortFinished() {
        playButton.setEnabled(true);
    }

    @Override
    public void animEnd(View v) {
        // Resumes the sorter as soon as a gap or insert animation finishes.
        stepHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Analytics.getInstance().logEvent(this, "shell_sort_eg_play");
                startPlayback();
                break;
            case R.id.iv_code:
                Analytics.getInstance().logEvent(this, "shell_sort_code");
                showPreview(R.string.shell_sort, R.raw.shell_sort_c, R.raw.shell_sort_java);
                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(this, ShellSortSimulatorActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSortThread();
    }

    @Override
    public void onGap(int[] arr, int duration) {
        // Only the duration is used here; the array argument is ignored.
        sortView.startGapAnimation(duration);
    }

    @Override
    public void onInsert(int[] arr, int src, int target) {
        // Passes the current array, together with the source and target positions, to the view's
        // insert animation.
        sortView.startInsert(src, target, arr);
    }

}
