/*
 * Shows the linear search page, with its title and a code button that opens the C and Java source
 * previews for linear search.
 */
package com.zero.dsa.search.activity;

import android.os.Bundle;
import android.view.View;

import com.zero.dsa.R;

import app.base.BaseActivity;

public class LinearSearchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linear_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.linear_search);
        // Unlike the binary and interpolation pages, there is no animated example here, only the
        // code preview.
        findViewById(R.id.iv_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPreview(R.string.linear_search,
                        R.raw.linear_search_c, R.raw.linear_search_java);
            }
        });
    }
}
