/*
 * Menu screen that opens one of eight stack and queue demo screens. initViews sets the title and
 * registers this activity as the click listener for eight row views. onClick maps the clicked
 * view's id to the target activity class and starts it.
 */
package com.zero.dsa.stack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zero.dsa.R;

import app.base.BaseActivity;

public class StackNavActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_stack_nav;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setTitleRes(R.string.stack_and_queue);
		findViewById(R.id.rl_stack).setOnClickListener(this);
		findViewById(R.id.rl_fibonacci).setOnClickListener(this);
		findViewById(R.id.rl_number_conversion).setOnClickListener(this);
		findViewById(R.id.rl_number_conversion_simulator).setOnClickListener(this);
		findViewById(R.id.rl_maze_solving).setOnClickListener(this);
		findViewById(R.id.rl_maze_solving_simulator).setOnClickListener(this);
		findViewById(R.id.rl_expression_parsing).setOnClickListener(this);
		findViewById(R.id.rl_expression_parsing_simulator).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null for any view id not listed below, so such a click starts nothing.
		Intent intent = null;
		// Each case needs an id registered in initViews, because a row with no listener there
		// never reaches this switch.
		switch (v.getId()) {
		case R.id.rl_stack:// 栈和队列
			intent = new Intent(this, StackAndQueueActivity.class);
			break;
		case R.id.rl_fibonacci:// 斐波那契数列
			intent = new Intent(this, FibonacciActivity.class);
			break;
		case R.id.rl_number_conversion:// 数制转换
			intent = new Intent(this, NumberConversionActivity.class);
			break;
		case R.id.rl_number_conversion_simulator:// 数制转换模拟
			intent = new Intent(this, NumberConversionSimulatorActivity.class);
			break;
		case R.id.rl_maze_solving:// 走迷宫
			intent = new Intent(this, MazeSolvingActivity.class);
			break;
		case R.id.rl_maze_solving_simulator:// 走迷宫模拟
			intent = new Intent(this, MazeSolvingSimulatorActivity.class);
			break;
		case R.id.rl_expression_parsing:// 表达式求值
			intent = new Intent(this, ExpressionParsingActivity.class);
			break;
		case R.id.rl_expression_parsing_simulator:// 表达式求值模拟
			intent = new Intent(this, ExpressionParsingSimulatorActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
