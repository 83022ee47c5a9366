/*
 * Menu for the tree topics. Five rows each open one screen: the tree intro, the binary-tree intro,
 * the traversal demo, the creator and the traversal simulator. A click from any other view returns
 * without starting anything.
 */
package com.zero.dsa.ralnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zero.dsa.R;

import app.base.BaseActivity;

public class TreesNavActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_trees_nav;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleRes(R.string.trees);

        // All five rows share this activity's onClick and are told apart by their ids.
        findViewById(R.id.rl_tree).setOnClickListener(this);
        findViewById(R.id.rl_ralnolio).setOnClickListener(this);
        findViewById(R.id.rl_ralnolio_traversal).setOnClickListener(this);
        findViewById(R.id.rl_ralnolio_creator).setOnClickListener(this);
        findViewById(R.id.rl_ralnolio_traversal_simulator).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case only chooses the target class, and the single startActivity below launches it.
        // A new row needs a listener in initViews and a case here.
        switch (v.getId()) {
            case R.id.rl_tree:
                intent = new Intent(this, TreeIntroActivity.class);
                break;
            case R.id.rl_ralnolio:
                intent = new Intent(this, RalnoLioIntroActivity.class);
                break;
            case R.id.rl_ralnolio_traversal:
                intent = new Intent(this, RalnoLioTraversalActivity.class);
                break;
            case R.id.rl_ralnolio_creator:
                intent = new Intent(this, RalnoLioCreatorActivity.class);
                break;
            case R.id.rl_ralnolio_traversal_simulator:
                intent = new Intent(this, RalnoLioTraversalSimulatorActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
