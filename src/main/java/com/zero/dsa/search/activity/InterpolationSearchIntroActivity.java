/*
 * Runs the same step-by-step demo for interpolation search: the example array becomes cells in a
 * ZSearchView, and tapping play hands searchTask to TaskRunner. The InterpolationSearchRunner
 * reports each probe through onStateChanged, which starts the view's slide-then-fade animation.
 * When the fade ends, animEnd posts message 1, and uiHandler calls resumeSearch to wake whatever
 * is waiting on the runner's monitor. Playback is blocked until onSearchEnd re-enables the button,
 * and onDestroy interrupts the runner's thread when it is not null.
 */
package com.zero.dsa.search.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zero.dsa.R;
import com.zero.dsa.search.widget.ZSearchView;

import task.SortTask;
import task.TaskRunner;
import listener.AnimEndListener;
import searcher.InterpolationSearchRunner;
import analytics.Analytics;
import app.base.BaseActivity;

public class InterpolationSearchIntroActivity extends BaseActivity implements
        View.OnClickListener, AnimEndListener, InterpolationSearchRunner.Callback {

    private ZSearchView searchView;
    private ImageView playButton;
    private InterpolationSearchRunner searchRunner;

    /**
     * Without an explicit Looper, handleMessage runs on the looper of the constructing thread;
     * messages other than what == 1 are ignored.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                resumeSearch();
            }
        }
    };

    /**
     * Keyword 21 is passed to both the view and the search; if they differ, the caption's key > /
     * key < / key = text would not describe the comparison the search makes.
     */
    SortTask searchTask = new SortTask() {
        @Override
        public void run() {
            int[] ints = getResources().getIntArray(R.array.search_example);
            searchView.setKeyword(21);
            searchRunner.search(ints, 21, InterpolationSearchIntroActivity.this);
        }
    };

    private void interruptSearch() {
        if (searchRunner.getThread() != null) {
            searchRunner.getThread().interrupt();
        }
    }

    private void resumeSearch() {
        // Holding searchRunner's lock is required by Object.notify, which wakes a single thread
        // waiting on that same object.
        synchronized (searchRunner) {
            searchRunner.notify();
        }
    }

    private void startPlayback() {
        playButton.setEnabled(false);
        TaskRunner.execute(searchTask);
    }

    private void loadExampleValues() {
        // Clearing old cells first matters because addNumberItem labels each cell from the current
        // child count, so leftover views would shift every index label.
        searchView.removeAllViews();
        int[] ints = getResources().getIntArray(R.array.search_example);
        for (int i = 0; i < ints.length; i++) {
            searchView.addNumberItem(ints[i]);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interpolation_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.interpolation_search);

        searchView = findViewById(R.id.zsearch_example);
        searchView.setAnimEndListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);

        searchRunner = new InterpolationSearchRunner();

        loadExampleValues();
    }

    @Override
    public void onSearchStart() {

    }

    @Override
    public void onSearchEnd() {
        playButton.setEnabled(true);
    }

    @Override
    public void onStateChanged(int low, int middle, int high, int key) {
        searchView.setSearchState(low, middle, high, key);
    }

    @Override
    public void animEnd(View view) {
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            Analytics.getInstance().logEvent(this, "interpolation_search_eg_play");
            startPlayback();
        } else if (id == R.id.iv_code) {
            Analytics.getInstance().logEvent(this, "interpolation_search_code");
            showPreview(R.string.interpolation_search,
                    R.raw.interpolation_search_c, R.raw.interpolation_search_java);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interruptSearch();
    }
}
