/*
 * Static tree introduction screen that shows its layout under the tree title.
 */
package com.zero.dsa.ralnolio.activity;

import android.os.Bundle;

import com.zero.dsa.R;

import app.base.BaseActivity;

public class TreeIntroActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tree_intro;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.tree);
    }
}
