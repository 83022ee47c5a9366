/*
 * Demonstrates four traversals of one fixed tree, each in its own animated view. The four
 * traversal strings are computed once in initTrees. A play icon starts a view's animation. Each
 * time that view reports animEnd, the activity posts a message whose handler calls nextStep, and
 * the text shows as many characters of the result as steps taken. The chain stops once the step
 * count passes the node count. Code icons open a preview of C and Java source, and one link opens
 * the simulator screen.
 */
package com.zero.dsa.ralnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.ralnolio.widget.RalnoLioView;

import listener.AnimEndListener;

import analytics.Analytics;

import app.base.BaseActivity;

import model.BiTree;

public class RalnoLioTraversalActivity extends BaseActivity implements AnimEndListener, View.OnClickListener {
    private TextView preorderText;
    private TextView inorderText;
    private TextView postorderText;
    private TextView levelorderText;
    private RalnoLioView preorderView;
    private RalnoLioView inorderView;
    private RalnoLioView postorderView;
    private RalnoLioView levelorderView;

    private String preorderResult;
    private String inorderResult;
    private String postorderResult;
    private String levelorderResult;

    private ImageView preorderIcon;
    private ImageView inorderIcon;
    private ImageView postorderIcon;
    private ImageView levelorderIcon;

    private void initTrees() {
        // One tree instance is shared by all four views and strings, so every animation and its
        // text describe the same tree.
        BiTree ralnoLio = new BiTree();
        ralnoLio.parse("ABD#G##E##C#FH##I##");

        preorderView.setRalnoLio(ralnoLio);
        inorderView.setRalnoLio(ralnoLio);
        postorderView.setRalnoLio(ralnoLio);
        levelorderView.setRalnoLio(ralnoLio);

        // Cached here so animEnd can take prefixes without traversing again.
        preorderResult = ralnoLio.preorder();
        inorderResult = ralnoLio.inorder();
        postorderResult = ralnoLio.postorder();
        levelorderResult = ralnoLio.levelorder();
    }

    // Advances the animation of the tree whose number is in the message.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    preorderView.nextStep();
                    break;
                case 2:
                    inorderView.nextStep();
                    break;
                case 3:
                    postorderView.nextStep();
                    break;
                case 4:
                    levelorderView.nextStep();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ralnolio_traversal;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.ralnolio_traversal);

        preorderView = findViewById(R.id.ralnolio_preorder);
        inorderView = findViewById(R.id.ralnolio_inorder);
        postorderView = findViewById(R.id.ralnolio_postorder);
        levelorderView = findViewById(R.id.ralnolio_levelorder);

        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);


        // All four views report to this activity's animEnd, which tells them apart by view id.
        preorderView.setAnimEndListener(this);
        inorderView.setAnimEndListener(this);
        postorderView.setAnimEndListener(this);
        levelorderView.setAnimEndListener(this);

        preorderText = findViewById(R.id.tv_preorder);
        inorderText = findViewById(R.id.tv_inorder);
        postorderText = findViewById(R.id.tv_postorder);
        levelorderText = findViewById(R.id.tv_levelorder);

        preorderIcon = findViewById(R.id.iv_preorder);
        inorderIcon = findViewById(R.id.iv_inorder);
        postorderIcon = findViewById(R.id.iv_postorder);
        levelorderIcon = findViewById(R.id.iv_levelorder);
        preorderIcon.setOnClickListener(this);
        inorderIcon.setOnClickListener(this);
        postorderIcon.setOnClickListener(this);
        levelorderIcon.setOnClickListener(this);

        findViewById(R.id.iv_code_preorder).setOnClickListener(this);
        findViewById(R.id.iv_code_inorder).setOnClickListener(this);
        findViewById(R.id.iv_code_postorder).setOnClickListener(this);
        findViewById(R.id.iv_code_levelorder).setOnClickListener(this);

        // Must run after the views are found, because it calls setRalnoLio on each of them.
        initTrees();
    }

    @Override
    public void animEnd(View view) {
        // Read from preorderView for every view, which works because all four hold the same tree.
        int nodeCount = preorderView.getNodeCount();

        int id = view.getId();
        if (id == R.id.ralnolio_preorder) {
            int stepLimit = preorderView.getStepLimit();
            // Stops the chain. If nodeCount is 5, steps 1 to 5 each post one more step and show 1
            // to 5 characters; at step 6 nothing more is posted.
            if (stepLimit > nodeCount) {
                return;
            }

            // Posting the message runs nextStep after this callback returns instead of calling it
            // from inside it.
            handler.sendEmptyMessage(1);

            // substring needs stepLimit to be no larger than the length of preorderResult.
            preorderText.setText(preorderResult.substring(0, stepLimit));
        } else if (id == R.id.ralnolio_inorder) {
            int stepLimit = inorderView.getStepLimit();
            // Same stop rule as preorder, using the shared nodeCount.
            if (stepLimit > nodeCount) {
                return;
            }

            handler.sendEmptyMessage(2);
            inorderText.setText(inorderResult.substring(0, stepLimit));
        } else if (id == R.id.ralnolio_postorder) {
            int stepLimit = postorderView.getStepLimit();
            // Same stop rule as preorder.
            if (stepLimit > nodeCount) {
                return;
            }

            handler.sendEmptyMessage(3);
            postorderText.setText(postorderResult.substring(0, stepLimit));
        } else if (id == R.id.ralnolio_levelorder) {
            int stepLimit = levelorderView.getStepLimit();
            // Same stop rule as preorder.
            if (stepLimit > nodeCount) {
                return;
            }

            handler.sendEmptyMessage(4);
            levelorderText.setText(levelorderResult.substring(0, stepLimit));
        }
    }

    @Override
    public void onClick(View v) {
        // These locals are assigned only in the code-preview cases.
        int titleRes;
        int cRawRes;
        int javaRawRes;

        switch (v.getId()) {
            case R.id.iv_preorder:
                Analytics.getInstance().logEvent(this, "ralnolio_preorder_traversal_eg_play");
                // Each play icon starts only its own view; the handler and animEnd then take over
                // the later steps.
                preorderView.startPreOrder();
                break;
            case R.id.iv_inorder:
                Analytics.getInstance().logEvent(this, "ralnolio_inorder_traversal_eg_play");
                inorderView.startInOrder();
                break;
            case R.id.iv_postorder:
                Analytics.getInstance().logEvent(this, "ralnolio_postorder_traversal_eg_play");
                postorderView.startPostOrder();
                break;
            case R.id.iv_levelorder:
                Analytics.getInstance().logEvent(this, "ralnolio_levelorder_traversal_eg_play");
                levelorderView.startLevelOrder();
                break;
            case R.id.iv_code_preorder:
                Analytics.getInstance().logEvent(this, "ralnolio_preorder_traversal_code");

                titleRes = R.string.preorder;
                cRawRes = R.raw.ralnolio_preorder_traversal_c;
                javaRawRes = R.raw.ralnolio_preorder_traversal_java;
                // Each code case passes a title and two raw resources, C first and Java second, to
                // showPreview.
                showPreview(titleRes, cRawRes, javaRawRes);
                break;
            case R.id.iv_code_inorder:
                Analytics.getInstance().logEvent(this, "ralnolio_inorder_traversal_code");

                titleRes = R.string.inorder;
                cRawRes = R.raw.ralnolio_inorder_traversal_c;
                javaRawRes = R.raw.ralnolio_inorder_traversal_java;
                showPreview(titleRes, cRawRes, javaRawRes);
                break;
            case R.id.iv_code_postorder:
                Analytics.getInstance().logEvent(this, "ralnolio_postorder_traversal_code");

                titleRes = R.string.postorder;
                cRawRes = R.raw.ralnolio_postorder_traversal_c;
                javaRawRes = R.raw.ralnolio_postorder_traversal_java;
                showPreview(titleRes, cRawRes, javaRawRes);
                break;
            case R.id.iv_code_levelorder:
                Analytics.getInstance().logEvent(this, "ralnolio_levelorder_traversal_code");

                titleRes = R.string.levelorder;
                cRawRes = R.raw.ralnolio_levelorder_traversal_c;
                javaRawRes = R.raw.ralnolio_levelorder_traversal_java;
                showPreview(titleRes, cRawRes, javaRawRes);
                break;
            case R.id.tv_goto_simulator:
                // Opens the simulator with startActivity, not for a result.
                startActivity(new Intent(this, RalnoLioTraversalSimulatorActivity.class));
                break;
        }
    }
}
