/*
 * Animates the addition of two example polynomials step by step. A run parses both polynomials
 * into term lists, gives them to the view, and executes a task that calls PolynomialAdder.add with
 * this activity as the listener; each listener callback starts one view animation. When an
 * animation ends, animEnd posts a message whose handler notifies the calculator's monitor, letting
 * add proceed, and it refreshes the P3 text. onAdditionFinished re-enables play, and onDestroy
 * interrupts the calculator thread.
 */
package com.zero.dsa.list.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.list.widget.PolynomialAdditionView;

import java.util.LinkedList;

import task.SortTask;
import task.TaskRunner;
import polynomial.PolynomialAdder;
import polynomial.PolynomialParser;
import model.PolynomialTerm;
import listener.AnimEndListener;
import analytics.Analytics;
import ui.textlink.LinkTextBuilder;
import app.base.BaseActivity;

public class PolynomialAdditionIntroActivity extends BaseActivity implements View.OnClickListener,
		PolynomialAdder.AdditionListener, AnimEndListener {
	private PolynomialAdditionView polynomialView;

	private TextView p1Text;
	private TextView p2Text;
	private TextView resultText;

	private ImageView playButton;

	/**
	 * Shared between the worker task and the UI thread. Its monitor is the one that
	 * notifyCalculator signals.
	 */
	private PolynomialAdder calculator;
	private LinkedList<PolynomialTerm> p1Terms;
	private LinkedList<PolynomialTerm> p2Terms;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_polynomial_addition_intro;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		setTitleRes(R.string.polynomial_addition);

		p1Text = findViewById(R.id.tv_example_polynomial_1);
		p2Text = findViewById(R.id.tv_example_polynomial_2);
		resultText = findViewById(R.id.tv_example_polynomial_result);

		polynomialView = findViewById(R.id.polynomial_addition_view);
		polynomialView.setAnimEndListener(this);

		playButton = findViewById(R.id.iv_play);
		playButton.setOnClickListener(this);
		findViewById(R.id.iv_code).setOnClickListener(this);

		findViewById(R.id.tv_goto_simulator).setOnClickListener(this);

		calculator = new PolynomialAdder();
		showExamples();
	}

	@Override
	public void onTermsAdded() {
		polynomialView.animateCombine();
	}

	@Override
	public void onSecondTermTaken() {
		polynomialView.animateSecondToResult();
	}

	@Override
	public void onZeroTermRemoved() {
		polynomialView.animateCombine();
	}

	@Override
	public void onFirstTermTaken() {
		polynomialView.animateFirstToResult();
	}

	@Override
	public void onRestAppended() {
		polynomialView.animateSecondShift();
	}

	@Override
	public void onAdditionFinished() {
		playButton.setEnabled(true);
	}

	/**
	 * One task instance is reused on every play. It reads p1Terms and p2Terms when it runs, so it
	 * picks up the lists that runExample has just rebuilt.
	 */
	private SortTask additionTask = new SortTask() {
		@Override
		public void run() {
			calculator.add(p1Terms, p2Terms, PolynomialAdditionIntroActivity.this);
		}
	};

	/**
	 * Runs after each step's animation. The result text is rebuilt from the view's current result
	 * list, so P3 grows step by step. The message to uiHandler is what lets the calculator
	 * continue.
	 */
	@Override
	public void animEnd(View view) {
		uiHandler.sendEmptyMessage(1);

		LinkedList<PolynomialTerm> resultTerms = polynomialView.getItemLinkedListResult();
		LinkTextBuilder builder = new LinkTextBuilder(this);
		builder.append("P3 = ").append(PolynomialParser.formatTerms(resultTerms));
		resultText.setText(builder.build());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_play:
				Analytics.getInstance().logEvent(this, "polynomial_addition_eg_play");
				runExample();
				break;
			case R.id.iv_code:
				Analytics.getInstance().logEvent(this, "polynomial_addition_eg_code");
				showPreview(R.string.polynomial_addition,
						R.raw.polynomial_addition_c, R.raw.polynomial_addition_java);
				break;
			case R.id.tv_goto_simulator:
				startActivity(new Intent(this, PolynomialAdditionSimulatorActivity.class));
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopCalculatorThread();
	}

	/**
	 * Interrupts only when the calculator reports a thread. Interrupting a thread blocked in
	 * wait() ends that wait with an InterruptedException, so the worker does not stay blocked
	 * after the screen is destroyed.
	 */
	private void stopCalculatorThread() {
		if (calculator.getThread() != null) {
			calculator.getThread().interrupt();
		}
	}

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * the looper of that thread. Message 1 is the only one it acts on.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (message.what == 1) {
				notifyCalculator();
			}
		}
	};

	// wakes the worker thread waiting for the current animation step to finish
	private void notifyCalculator() {
		// notify must be called while holding the object's monitor; otherwise Java throws
		// IllegalMonitorStateException.
		synchronized (calculator) {
			calculator.notify();
		}
	}

	/**
	 * Each example string is used twice: once formatted for the P1/P2 labels, and once parsed into
	 * fresh term lists. Those lists then replace the view's lists, so every run starts from the
	 * unmodified example.
	 */
	private void showExamples() {
		String p = getString(R.string.polynomial_example_p1);
		LinkTextBuilder builder = new LinkTextBuilder(this);
		builder.append("P1 = ").append(PolynomialParser.format(p));
		p1Text.setText(builder.build());

		p = getString(R.string.polynomial_example_p2);
		builder = new LinkTextBuilder(this);
		builder.append("P2 = ").append(PolynomialParser.format(p));
		p2Text.setText(builder.build());

		p = getString(R.string.polynomial_example_p1);
		p1Terms = PolynomialParser.parse(p);

		p = getString(R.string.polynomial_example_p2);
		p2Terms = PolynomialParser.parse(p);

		polynomialView.setLists(p1Terms, p2Terms);
	}

	/**
	 * The lists are rebuilt before the task starts, so it never works on terms left by a previous
	 * run. The button stays disabled and the result stays blank until the addition finishes.
	 */
	private void runExample() {
		showExamples();

		TaskRunner.execute(additionTask);
		playButton.setEnabled(false);
		resultText.setText("");
	}
}
