/*
 * Shows the sort menu and opens the screen for the tapped row. Six algorithms each have an example
 * row and a simulator row, and each of the twelve row ids maps to its own activity.
 */
package com.zero.dsa.sort.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zero.dsa.R;

import app.base.BaseActivity;

/**
 * Sort navigation page
 */
public class SortNavActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort_nav;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Every row registers this activity as its click listener, so onClick needs a case for
        // each id registered here.
        setTitleRes(R.string.sort);
        findViewById(R.id.rl_bubble_sort).setOnClickListener(this);
        findViewById(R.id.rl_bubble_sort_simulator).setOnClickListener(this);
        findViewById(R.id.rl_selection_sort).setOnClickListener(this);
        findViewById(R.id.rl_selection_sort_simulator).setOnClickListener(this);
        findViewById(R.id.rl_insertion_sort).setOnClickListener(this);
        findViewById(R.id.rl_insertion_sort_simulator).setOnClickListener(this);
        findViewById(R.id.rl_shell_sort).setOnClickListener(this);
        findViewById(R.id.rl_shell_sort_simulator).setOnClickListener(this);
        findViewById(R.id.rl_quick_sort).setOnClickListener(this);
        findViewById(R.id.rl_quick_sort_simulator).setOnClickListener(this);
        findViewById(R.id.rl_merge_sort).setOnClickListener(this);
        findViewById(R.id.rl_merge_sort_simulator).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case assigns intent, and the default case returns, so a tap on any id not listed
        // opens nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_bubble_sort:
                intent = new Intent(this, BubbleSortActivity.class);
                break;
            case R.id.rl_bubble_sort_simulator:
                intent = new Intent(this, BubbleSortSimulatorActivity.class);
                break;
            case R.id.rl_insertion_sort:
                intent = new Intent(this, InsertionSortActivity.class);
                break;
            case R.id.rl_insertion_sort_simulator:
                intent = new Intent(this, InsertionSortSimulatorActivity.class);
                break;
            case R.id.rl_quick_sort:
                intent = new Intent(this, QuickSortActivity.class);
                break;
            case R.id.rl_quick_sort_simulator:
                intent = new Intent(this, QuickSortSimulatorActivity.class);
                break;
            case R.id.rl_selection_sort:
                intent = new Intent(this, SelectionSortActivity.class);
                break;
            case R.id.rl_selection_sort_simulator:
                intent = new Intent(this, SelectionSortSimulatorActivity.class);
                break;
            case R.id.rl_merge_sort:
                intent = new Intent(this, MergeSortActivity.class);
                break;
            case R.id.rl_merge_sort_simulator:
                intent = new Intent(this, MergeSortSimulatorActivity.class);
                break;
            case R.id.rl_shell_sort:
                intent = new Intent(this, ShellSortActivity.class);
                break;
            case R.id.rl_shell_sort_simulator:
                intent = new Intent(this, ShellSortSimulatorActivity.class);
                break;
            default:
                return;
        }
        // A single startActivity call serves all twelve cases.
        startActivity(intent);
    }
}
