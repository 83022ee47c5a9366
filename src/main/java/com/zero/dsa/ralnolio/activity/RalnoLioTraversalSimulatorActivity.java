/*
 * Shows four traversal fragments in a ViewPager with a tab indicator. The tab titles and the
 * fragment list both run preorder, inorder, postorder, levelorder, so each tab matches its page. A
 * result with request code 1 and an Intent is built into one tree, which is given to all four
 * fragments.
 */
package com.zero.dsa.ralnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.zero.dsa.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.helper.RalnoLioHelper;
import app.helper.StackQueueAdapter;

import ralnolio.traversal.InOrderTraversalFragment;
import ralnolio.traversal.LevelOrderTraversalFragment;
import ralnolio.traversal.PostOrderTraversalFragment;
import ralnolio.traversal.PreOrderTraversalFragment;

import app.base.BaseActivity;

import app.base.PreviewPagerAdapter;

import model.BiTree;

public class RalnoLioTraversalSimulatorActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private String[] tabTitles;

    private PreOrderTraversalFragment preorderFragment;
    private InOrderTraversalFragment inorderFragment;
    private PostOrderTraversalFragment postorderFragment;
    private LevelOrderTraversalFragment levelorderFragment;

    /**
     * Needs tabTitles set first, since the tab adapter takes the array; initViews keeps that
     * order.
     */
    private void initViewPager() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // A limit of 4 keeps all four fragments alive, so setRalnoLio in onActivityResult reaches
        // each of them even when its page is off screen.
        viewPager.setOffscreenPageLimit(4);

        preorderFragment = new PreOrderTraversalFragment();
        inorderFragment = new InOrderTraversalFragment();
        postorderFragment = new PostOrderTraversalFragment();
        levelorderFragment = new LevelOrderTraversalFragment();

        List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        fragments.add(preorderFragment);
        fragments.add(inorderFragment);
        fragments.add(postorderFragment);
        fragments.add(levelorderFragment);

        // The adapter order must match tabTitles for the tab labels to match the pages.
        PreviewPagerAdapter previewPagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(previewPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new StackQueueAdapter(this, viewPager, tabTitles));
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator and the pager so that swiping and tab selection stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ralnolio_traversal_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.ralnolio_traversal_simulator);

        tabTitles = new String[]{getResources().getString(R.string.preorder), getResources().getString(R.string.inorder), getResources().getString(R.string.postorder), getResources().getString(R.string.levelorder)};

        initViewPager();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked; resultCode is not.
        if (requestCode == 1) {
            if (data != null) {
                String[] nodes = data.getStringArrayExtra("ralnolio_nodes");

                // One tree is built and shared, so all four fragments show the same tree.
                BiTree ralnoLio = RalnoLioHelper.buildTree(nodes);
                preorderFragment.setRalnoLio(ralnoLio);
                inorderFragment.setRalnoLio(ralnoLio);
                postorderFragment.setRalnoLio(ralnoLio);
                levelorderFragment.setRalnoLio(ralnoLio);
            }
        }
    }
}
