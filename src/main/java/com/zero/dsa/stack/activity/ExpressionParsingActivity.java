/*
 * Animates two stack algorithms on a fixed example expression: converting infix to postfix, and
 * evaluating the postfix form. A play button runs a SortTask through TaskRunner. The task calls
 * converter.convert or evaluator.evaluate with a listener that updates the stack view, the
 * explanation text and the highlighted progress. Each step is paced by animations: when a
 * ZStackView reports its animation end, animEnd posts message 1 or 2 to the handler, which
 * notifies the converter or evaluator monitor. Both play buttons stay disabled until their run
 * calls onDone, and onDestroy interrupts any worker threads.
 */
package com.zero.dsa.stack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZStackView;

import analytics.Analytics;
import calc.ExpressionUtils;
import listener.AnimEndListener;
import calc.ExpressionEvaluator;
import calc.InfixToPostfix;
import task.SortTask;
import task.TaskRunner;
import ui.textlink.LinkTextBuilder;
import app.base.BaseActivity;
import app.helper.DrawUtils;
import app.helper.NumberUtils;

import java.util.Arrays;
import java.util.List;

public class ExpressionParsingActivity extends BaseActivity implements View.OnClickListener, AnimEndListener {

    /**
     * Stack view for the conversion run; its animation ends wake the converter.
     */
    private ZStackView getPostfixStack;
    private TextView postfixResultView;
    private ImageView getPostfixPlayButton;
    /**
     * Postfix output built so far during a conversion run, reset on each play.
     */
    private StringBuilder postfixBuilder = new StringBuilder();
    private TextView originView;
    /**
     * Stack view for the evaluation run; its animation ends wake the evaluator.
     */
    private ZStackView evaluateStack;
    private TextView postfixView;
    private TextView getPostfixDisplay;
    private TextView evaluateDisplay;
    private InfixToPostfix converter;
    private ExpressionEvaluator evaluator;
    private TextView finalResultView;
    private ImageView evaluatePlayButton;

    /**
     * Number of infix tokens already consumed; showOriginProgress highlights that many from the
     * start. Must not exceed the example's token count, or subList throws.
     */
    private int getPostfixIndex;
    /**
     * Number of postfix tokens already processed, which showEvaluateProgress highlights.
     */
    private int evaluateIndex;

    /**
     * Runs one conversion of the example expression. Every listener callback changes views and the
     * step counter, and paces the next step through a timer or an animation callback.
     */
    private SortTask getPostfixTask = new SortTask() {
        @Override
        public void run() {
            List<String> origin = Arrays.asList(getResources().getStringArray(R.array.reserve_polish_example));
            converter.convert(origin, new InfixToPostfix.PostfixListener() {

                @Override
                public void onDone() {
                    getPostfixPlayButton.setEnabled(true);
                    getPostfixDisplay.setVisibility(View.GONE);
                }

                @Override
                public void onPush(String value) {
                    // A push counts one consumed token and shows the value entering the stack with
                    // animation.
                    getPostfixIndex++;
                    getPostfixStack.addStackItemAnimated(value);
                    showOriginProgress();
                }

                @Override
                public void onGroupEnd() {
                    getPostfixIndex++;
                    getPostfixDisplay.setText(getString(R.string.bracket_match));
                    showOriginProgress();
                    DrawUtils.animateTextColor(ExpressionParsingActivity.this, getPostfixDisplay, 1800, new AnimEndListener() {
                        @Override
                        public void animEnd(View view) {
                            getPostfixStack.startPopAnimation();
                        }
                    });
                }

                @Override
                public void onOperand(String value) {
                    // An operand goes straight to the output without touching the stack. No stack
                    // animation follows, so a delayed message 1 after 200 ms wakes the converter
                    // instead.
                    getPostfixIndex++;
                    postfixBuilder.append(value);
                    postfixResultView.setText(String.format(getString(R.string.postfix_result_what), postfixBuilder));
                    showOriginProgress();
                    handler.sendEmptyMessageDelayed(1, 200);
                }

                @Override
                public void onOperator(String value, String topOfStack) {
                    postfixBuilder.append(value);
                    postfixResultView.setText(String.format(getString(R.string.postfix_result_what), postfixBuilder));
                    showOriginProgress();
                    // Empty topOfStack means there is nothing to explain, so the pop animation
                    // starts at once. Otherwise the text shows the operator compared with the top
                    // of the stack, and the pop waits out the 1800 ms colour animation.
                    if (TextUtils.isEmpty(topOfStack)) {
                        getPostfixStack.startPopAnimation();
                    } else {
                        getPostfixDisplay.setText(String.format(getString(R.string.postfix_explain), value, topOfStack));
                        DrawUtils.animateTextColor(ExpressionParsingActivity.this, getPostfixDisplay, 1800, new AnimEndListener() {
                            @Override
                            public void animEnd(View view) {
                                getPostfixStack.startPopAnimation();
                            }
                        });
                    }
                }

            });
        }
    };

    /**
     * Runs one evaluation of the example's postfix form, built with ExpressionUtils.toPostfix from
     * the same string array the conversion uses.
     */
    private SortTask evaluateTask = new SortTask() {
        @Override
        public void run() {
            List<String> origin = Arrays.asList(getResources().getStringArray(R.array.reserve_polish_example));
            final List<String> postfix = ExpressionUtils.toPostfix(origin);

            evaluator.evaluate(postfix, new ExpressionEvaluator.EvalListener() {
                @Override
                public void onDone() {
                    evaluatePlayButton.setEnabled(true);
                    evaluateDisplay.setVisibility(View.GONE);
                    // The final value is computed again directly with ExpressionUtils.evaluate,
                    // not taken from the animated run.
                    finalResultView.setText(String.format(getString(R.string.result_what), ExpressionUtils.evaluate(postfix)));
                }

                @Override
                public void onOperand(String value) {
                    evaluateIndex++;
                    showEvaluateProgress();
                    evaluateStack.addStackItemAnimated(value);
                }

                @Override
                public void onOperation(final int left, final int right, String operator) {
                    evaluateIndex++;
                    showEvaluateProgress();
                    final int result = ExpressionUtils.calculate(left, right, operator);
                    evaluateDisplay.setText(String.format(getString(R.string.operator_format), left, operator, right, result));
                    DrawUtils.animateTextColor(ExpressionParsingActivity.this, evaluateDisplay, 1800, new AnimEndListener() {
                        @Override
                        public void animEnd(View view) {
                            evaluateStack.removeTopView();
                            evaluateStack.removeTopView();
                            evaluateStack.addStackItemAnimated(String.valueOf(result));
                        }
                    });
                }
            });
        }
    };

    // wakes the worker thread that waits for the stack animation to end
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyConverter();
                    break;
                case 2:
                    notifyEvaluator();
                    break;
            }
        }
    };

    /**
     * Before the first play, getThread returns null and is skipped. Interrupting lets a thread
     * blocked waiting for an animation stop after the activity is gone.
     */
    private void stopWorkers() {
        if (evaluator.getThread() != null) {
            evaluator.getThread().interrupt();
        }
        if (converter.getThread() != null) {
            converter.getThread().interrupt();
        }
    }

    /**
     * Java requires the monitor to be held while calling notify, hence the synchronized block on
     * the same object the worker waits on.
     */
    private void notifyEvaluator() {
        synchronized (evaluator) {
            evaluator.notify();
        }
    }

    private void notifyConverter() {
        synchronized (converter) {
            converter.notify();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initViews having created converter and evaluator.
        stopWorkers();
    }

    /**
     * Re-reads the example each call and colours the joined first getPostfixIndex tokens inside
     * the full "origin" text.
     */
    private void showOriginProgress() {
        List<String> origin = Arrays.asList(getResources().getStringArray(R.array.reserve_polish_example));
        List<String> divide = origin.subList(0, getPostfixIndex);
        LinkTextBuilder builder = new LinkTextBuilder(this, String.format(getString(R.string.origin_what), NumberUtils.join(origin)));
        builder.setColorRes(R.color.text_color_code_highlight)
                .colorText(NumberUtils.join(divide));
        originView.setText(builder.build());
    }

    private void showEvaluateProgress() {
        // Rebuilds the postfix list on every call, then colours its first evaluateIndex tokens.
        List<String> postfix = ExpressionUtils.toPostfix(Arrays.asList(getResources().getStringArray(R.array.reserve_polish_example)));
        List<String> divide = postfix.subList(0, evaluateIndex);
        LinkTextBuilder builder = new LinkTextBuilder(this, String.format(getString(R.string.postfix_result_what), NumberUtils.join(postfix)));
        builder.setColorRes(R.color.text_color_code_highlight)
                .colorText(NumberUtils.join(divide));
        postfixView.setText(builder.build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expression_parsing;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.expression_parsing);
        postfixView = findViewById(R.id.tv_postfix_expression);
        evaluateDisplay = findViewById(R.id.tv_postfix_evaluate_display);
        finalResultView = findViewById(R.id.tv_final_result);

        evaluateStack = findViewById(R.id.zstack_postfix_evaluate);
        evaluateStack.setAnimEndListener(this);
        evaluatePlayButton = findViewById(R.id.iv_postfix_evaluate);
        evaluatePlayButton.setOnClickListener(this);

        originView = findViewById(R.id.tv_origin);
        getPostfixDisplay = findViewById(R.id.tv_postfix_get_display);
        postfixResultView = findViewById(R.id.tv_postfix_result);

        getPostfixStack = findViewById(R.id.zstack_get_postfix);
        getPostfixStack.setAnimEndListener(this);
        getPostfixPlayButton = findViewById(R.id.iv_get_postfix);
        getPostfixPlayButton.setOnClickListener(this);

        findViewById(R.id.iv_code_postfix).setOnClickListener(this);
        findViewById(R.id.iv_code_evaluate).setOnClickListener(this);
        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);

        // Both texts start plain, before any run adds highlighting.
        List<String> origin = Arrays.asList(getResources().getStringArray(R.array.reserve_polish_example));
        List<String> postfix = ExpressionUtils.toPostfix(origin);
        originView.setText(NumberUtils.join(origin));
        postfixView.setText(NumberUtils.join(postfix));

        // Created after the views so that stopWorkers and the tasks always find them set.
        converter = new InfixToPostfix();
        evaluator = new ExpressionEvaluator();
    }

    /**
     * Routes each stack's animation end to the worker waiting on it: message 1 for the conversion,
     * 2 for the evaluation.
     */
    @Override
    public void animEnd(View view) {
        switch (view.getId()) {
            case R.id.zstack_get_postfix:
                handler.sendEmptyMessage(1);
                break;
            case R.id.zstack_postfix_evaluate:
                handler.sendEmptyMessage(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code_postfix:
                Analytics.getInstance().logEvent(this, "arithmetic_expression_eg_postfix_get_code");
                showPreview(R.string.to_postfix, R.raw.expression_parsing_to_postfix_c, R.raw.expression_parsing_to_postfix_java);
                break;
            case R.id.iv_code_evaluate:
                Analytics.getInstance().logEvent(this, "arithmetic_expression_eg_postfix_evaluate_code");
                showPreview(R.string.evaluation, R.raw.expression_parsing_calculate_c, R.raw.expression_parsing_calculate_java);
                break;
            case R.id.iv_postfix_evaluate:
                Analytics.getInstance().logEvent(this, "arithmetic_expression_eg_postfix_evaluate_play");
                // Clears the stack left by a previous run. Disabling the button keeps a second run
                // from starting before onDone enables it again.
                evaluateStack.removeAllViews();
                TaskRunner.execute(evaluateTask);
                evaluatePlayButton.setEnabled(false);
                evaluateIndex = 0;
                break;
            case R.id.iv_get_postfix:
                Analytics.getInstance().logEvent(this, "arithmetic_expression_eg_postfix_get_play");
                getPostfixStack.removeAllViews();
                TaskRunner.execute(getPostfixTask);
                getPostfixPlayButton.setEnabled(false);
                // The postfix output and the consumed-token counter start from empty for the new
                // run.
                postfixBuilder.delete(0, postfixBuilder.length());
                postfixResultView.setText(String.format(getString(R.string.postfix_result_what), postfixBuilder));
                getPostfixIndex = 0;
                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(this, ExpressionParsingSimulatorActivity.class));
                break;
        }
    }

}
