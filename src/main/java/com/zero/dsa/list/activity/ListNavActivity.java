/*
 * Navigation screen for the list topics: five rows each open one activity through a single click
 * handler.
 */
package com.zero.dsa.list.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zero.dsa.R;

import app.base.BaseActivity;

/**
 * 线性表导航页
 */
public class ListNavActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activitiy_list_nav;
    }

    /**
     * Every row registered here needs a matching case in onClick. Without one, its click falls to
     * the default branch and opens nothing.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleRes(R.string.list);
        findViewById(R.id.rl_arraylist).setOnClickListener(this);
        findViewById(R.id.rl_linkedlist).setOnClickListener(this);
        findViewById(R.id.rl_doubly_linkedlist).setOnClickListener(this);

        findViewById(R.id.rl_polynomial_addition).setOnClickListener(this);
        findViewById(R.id.rl_polynomial_addition_simulator).setOnClickListener(this);
    }

    /**
     * Each known row id picks the target activity class. The shared startActivity call after the
     * switch is reached only when a case has assigned the intent, because the default branch
     * returns.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_arraylist:
                intent = new Intent(this, ArrayListIntroActivity.class);
                break;
            case R.id.rl_linkedlist:
                intent = new Intent(this, LinkedListIntroActivity.class);
                break;
            case R.id.rl_doubly_linkedlist:
                intent = new Intent(this, DoublyLinkedListIntroActivity.class);
                break;

            case R.id.rl_polynomial_addition:
                intent = new Intent(this, PolynomialAdditionIntroActivity.class);
                break;
            case R.id.rl_polynomial_addition_simulator:
                intent = new Intent(this, PolynomialAdditionSimulatorActivity.class);
                break;

            default:
                return;
        }
        startActivity(intent);
    }
}
