/*
 * Runs an animated binary search demo: the example array is shown as cells in a ZSearchView, and
 * the play button starts searchTask through TaskRunner. Each onStateChanged callback from the
 * BinarySearchRunner moves the view's low, mid and high markers. When the view's animations
 * finish, animEnd posts message 1, and uiHandler then notifies the runner's monitor so a step
 * waiting on it can continue. The play button stays disabled from startPlayback until onSearchEnd,
 * and onDestroy interrupts the runner's thread if one exists.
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
import searcher.BinarySearchRunner;
import analytics.Analytics;
import app.base.BaseActivity;

public class BinarySearchIntroActivity extends BaseActivity implements
        View.OnClickListener, AnimEndListener, BinarySearchRunner.Callback {

    private ZSearchView searchView;
    private ImageView playButton;
    private BinarySearchRunner searchRunner;

    /**
     * Built with no Looper argument, so messages are handled on the looper of the thread that
     * creates the activity. Only what == 1 does anything.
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
     * The value 23 goes both to the view, which compares each probe against it in its caption, and
     * to the search itself, so the two must stay equal.
     */
    SortTask searchTask = new SortTask() {
        @Override
        public void run() {
            int[] ints = getResources().getIntArray(R.array.search_example);
            searchView.setKeyword(23);
            searchRunner.search(ints, 23, BinarySearchIntroActivity.this);
        }
    };

    private void interruptSearch() {
        if (searchRunner.getThread() != null) {
            searchRunner.getThread().interrupt();
        }
    }

    private void resumeSearch() {
        // notify must be called while holding searchRunner's monitor or it throws
        // IllegalMonitorStateException; it wakes one thread waiting on that object.
        synchronized (searchRunner) {
            searchRunner.notify();
        }
    }

    private void startPlayback() {
        // Disabling the button stops a second tap from starting another run while one is playing;
        // onSearchEnd enables it again.
        playButton.setEnabled(false);
        TaskRunner.execute(searchTask);
    }

    private void loadExampleValues() {
        searchView.removeAllViews();
        int[] ints = getResources().getIntArray(R.array.search_example);
        for (int i = 0; i < ints.length; i++) {
            searchView.addNumberItem(ints[i]);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binary_search_intro;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.binary_search);

        searchView = findViewById(R.id.zsearch_example);
        searchView.setAnimEndListener(this);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);

        searchRunner = new BinarySearchRunner();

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
            Analytics.getInstance().logEvent(this, "binary_search_eg_play");
            startPlayback();
        } else if (id == R.id.iv_code) {
            Analytics.getInstance().logEvent(this, "binary_search_code");
            showPreview(R.string.binary_search,
                    R.raw.binary_search_c, R.raw.binary_search_java);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interruptSearch();
    }
}
