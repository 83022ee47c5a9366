/*
 * Plays a fixed bubble-sort example step by step. Play refills the bars from the array resource
 * and hands sortTask to TaskRunner, where sorter.sort reports highlights, swaps and the finish
 * through the listener methods here. A highlight sends message 1 after 800 ms and the end of a
 * view animation sends it at once; message 1 notifies on sorter to wake the sorting thread. The
 * finish resets the colours and re-enables play, and onDestroy interrupts the sort thread.
 */
package com.zero.dsa.sort.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.sort.widget.ZBubbleSortView;

import sorter.BubbleSorter;

import task.SortTask;
import task.TaskRunner;
import listener.AnimEndListener;
import analytics.Analytics;
import app.base.BaseActivity;

/**
 * Simple bubble sort example
 */
public class BubbleSortActivity extends BaseActivity implements AnimEndListener, View.OnClickListener,
        BubbleSorter.BubbleSortListener {
    private ImageView playButton;
    /**
     * Created during activity construction, so with no looper given it uses the main thread's;
     * message 1 means wake the sorting thread.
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
    private SortTask sortTask = new SortTask() {

        @Override
        public void run() {
            sorter.sort(getResources().getIntArray(R.array.bubble_sort_example), BubbleSortActivity.this);
        }
    };
    private ZBubbleSortView sortView;
    private BubbleSorter sorter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bubble_sort;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.bubble_sort);
        sortView = findViewById(R.id.zbubble_example);
        sortView.setAnimEndListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);
        refillBars();
        sorter = new BubbleSorter();
    }

    private void wakeSortThread() {
        synchronized (sorter) {
            // notify needs sorter's lock, hence the synchronized block; it wakes one thread
            // waiting on sorter.
            sorter.notify();
        }
    }

    private void refillBars() {
        sortView.setNumbers(getResources().getIntArray(R.array.bubble_sort_example));
    }

    @Override
    public void onHighlight(int left, int right) {
        sortView.highlight(left, right);
        // The sort resumes 800 ms after a highlight rather than at once.
        stepHandler.sendEmptyMessageDelayed(1, 800);
    }

    @Override
    public void onSwap(int left, int right) {
        sortView.startSwap(left, right);
    }

    @Override
    public void onRoundResult(int[] arr, int round) {
    }

    @Override
    public void onSortFinished() {
        sortView.resetColors();
        playButton.setEnabled(true);
    }

    @Override
    public void animEnd(View v) {
        // A finished view animation wakes the sort without delay.
        stepHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Analytics.getInstance().logEvent(this, "bubble_sort_eg_play");
                // Stays disabled until onSortFinished, so a second sort cannot start during a run.
                playButton.setEnabled(false);
                // Restores the example's original order before each run.
                refillBars();
                TaskRunner.execute(sortTask);
                break;
            case R.id.iv_code:
                Analytics.getInstance().logEvent(this, "bubble_sort_code");
                showPreview(R.string.bubble_sort, R.raw.bubble_sort_c, R.raw.bubble_sort_java);
                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(this, BubbleSortSimulatorActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null before the first play; otherwise the sort thread is interrupted as the screen goes
        // away.
        if (sorter.getThread() != null) {
            sorter.getThread().interrupt();
        }
    }
}
