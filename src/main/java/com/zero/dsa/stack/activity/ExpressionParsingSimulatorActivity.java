/*
 * Hosts two pages, a postfix conversion simulator and an evaluation simulator, in a ViewPager
 * linked to a MagicIndicator tab bar. Both fragments are kept in fields so that an expression
 * returned through onActivityResult can be passed to each.
 */
package com.zero.dsa.stack.activity;

import androidx.fragment.app.Fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.zero.dsa.R;

import app.base.PreviewPagerAdapter;
import app.lab.EvaluationFragment;
import app.lab.PostfixFragment;
import app.helper.StackQueueAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.base.BaseActivity;

public class ExpressionParsingSimulatorActivity extends BaseActivity {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Tab labels, in the same order as the fragments added to the pager.
     */
    private String[] titles;
    private PostfixFragment toPostfixFragment;
    private EvaluationFragment evaluateFragment;

    private void initViews() {
        indicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        toPostfixFragment = new PostfixFragment();
        evaluateFragment = new EvaluationFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(toPostfixFragment);
        fragmentList.add(evaluateFragment);

        // Page order follows fragmentList: postfix conversion first, evaluation second.
        PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        StackQueueAdapter adapter = new StackQueueAdapter(this, viewPager, titles);
        commonNavigator.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);

        // Keeps the selected tab and the visible page in step in both directions.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arithmetic_expression_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.expression_parsing_simulator);
        // Must be set before initViews() runs, because the tab adapter is given this array there.
        titles = new String[]{getResources().getString(R.string.to_postfix), getResources().getString(R.string.evaluation)};
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A non-empty "expression" token list, the extra
        // ExpressionInputActivity sets, goes to both simulator pages.
        if (requestCode == 1) {
            if (data != null) {
                ArrayList<String> expressions = data.getStringArrayListExtra("expression");
                if (expressions != null && expressions.size() > 0) {
                    evaluateFragment.showExpression(expressions);
                    toPostfixFragment.showExpression(expressions);
                }
            }
        }
    }
}
