/*
 * Shows the binary-tree properties text. The string resource is split on '|' into three pieces,
 * and two formatted powers, 2 to the i-1 and 2 to the k, are placed between them to build the
 * text.
 */
package com.zero.dsa.ralnolio.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zero.dsa.R;

import app.helper.NumberUtils;

import ui.textlink.LinkTextBuilder;

import app.base.BaseActivity;

public class RalnoLioIntroActivity extends BaseActivity {
    private TextView attributeText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ralnolio_intro;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.binary_tree);

        attributeText = findViewById(R.id.tv_ralnolio_attribute);

        // Needs at least three segments; with fewer, segs[1] or segs[2] throws
        // ArrayIndexOutOfBoundsException.
        String[] segs = getString(R.string.properties_of_ralnolio_doc).split("\\|");

        LinkTextBuilder builder = new LinkTextBuilder(this);
        builder.append(segs[0]);
        builder.append(NumberUtils.power(this, "2", "i-1"));
        builder.append(segs[1]);
        builder.append(NumberUtils.power(this, "2", "k"));
        builder.append(segs[2]);

        attributeText.setText(builder.build());
    }
}
