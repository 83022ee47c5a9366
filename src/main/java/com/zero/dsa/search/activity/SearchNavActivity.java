/*
 * Acts as the menu for the search topics, opening the linear, binary or interpolation search page
 * when its row is tapped. initViews sets the title and registers this activity as the click
 * listener for all three rows, and onClick maps the clicked view's id to the matching activity.
 */
package com.zero.dsa.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zero.dsa.R;

import app.base.BaseActivity;

public class SearchNavActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_nav;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleRes(R.string.search);
        findViewById(R.id.rl_linear_search).setOnClickListener(this);
        findViewById(R.id.rl_binary_search).setOnClickListener(this);
        findViewById(R.id.rl_interpolation_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.rl_linear_search) {
            intent = new Intent(this, LinearSearchActivity.class);
        } else if (id == R.id.rl_binary_search) {
            intent = new Intent(this, BinarySearchIntroActivity.class);
        } else if (id == R.id.rl_interpolation_search) {
            intent = new Intent(this, InterpolationSearchIntroActivity.class);
        } else {
            // A click from any other view id returns here, so startActivity is never reached with
            // an unset intent.
            return;
        }
        startActivity(intent);
    }
}
