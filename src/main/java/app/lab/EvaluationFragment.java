/*
 * Animates evaluating a postfix expression on a stack. startEvaluation queues a task that converts
 * the stored infix tokens to postfix and passes them to ExpressionEvaluator. The evaluator calls
 * onOperand for each pushed value, onOperation for each applied operator and onDone at the end.
 * After each stack animation the worker is woken through the handler, or, in manual speed mode 4,
 * only by the next-step button. count tracks how many postfix tokens have been handled and drives
 * the highlight in postfixView; speedLocked marks a run in progress.
 */
package app.lab;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZStackView;

import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import app.base.SpeedPreferences;
import calc.ExpressionEvaluator;
import app.helper.NumberUtils;
import app.helper.DrawUtils;
import app.helper.ToastUtils;
import listener.AnimEndListener;
import calc.ExpressionUtils;
import task.SortTask;
import task.TaskRunner;
import ui.textlink.LinkTextBuilder;

public class EvaluationFragment extends ExpressionBaseFragment implements ExpressionEvaluator.EvalListener, AnimEndListener {
    private TextView postfixView;

    private TextView displayView;
    private TextView resultView;

    private ZStackView zStackView;
    private TextView startButton;

    /**
     * Reused across runs; notifyWorker signals its monitor and stopWorker interrupts its thread.
     */
    private ExpressionEvaluator worker;
    /**
     * Postfix tokens handled in the current run; reset by startEvaluation and incremented once per
     * onOperand or onOperation.
     */
    private int count;

    // Wakes the worker thread once a stack animation has finished
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                notifyWorker();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation;
    }

    @Override
    protected void initViews() {
        super.initViews();
        originView = (TextView) findViewInRoot(R.id.tv_origin);
        postfixView = (TextView) findViewInRoot(R.id.tv_postfix);
        displayView = (TextView) findViewInRoot(R.id.tv_display);
        resultView = (TextView) findViewInRoot(R.id.tv_result);
        zStackView = (ZStackView) findViewInRoot(R.id.zstack_evaluate);
        zStackView.setAnimEndListener(this);

        inputView = (TextView) findViewInRoot(R.id.tv_input);
        startButton = (TextView) findViewInRoot(R.id.tv_start);
        nextStepButton = (TextView) findViewInRoot(R.id.tv_next_step);
        nextStepButton.setEnabled(false);

        inputView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        modeView.setText(R.string.speed);
        worker = new ExpressionEvaluator();

        // Speeds for this screen are stored under slot 2. In manual mode the next-step button
        // starts enabled so a press can launch a run.
        int speedMode = SpeedPreferences.getInstance().getSpeed(2);
        if(speedMode == 4) {
            nextStepButton.setEnabled(true);
        }
        updateSpeedMode(speedMode);
    }

    @Override
    protected void onSpeedChanged(int speedMode) {
        String name;
        HashMap<String, String> params = new HashMap<>();
        switch (speedMode) {
            case 1:
                name = "slow";
                params.put("speed", name);
                break;
            case 2:
                name = "medium";
                params.put("speed", name);
                break;
            case 3:
                name = "fast";
                params.put("speed", name);
                break;
            case 4:
                name = "manual";
                params.put("speed", name);
                break;
        }
        Analytics.getInstance().logEventWithParams(getContext(), "ae_simulator_postfix_get_select_speed", params);
        SpeedPreferences.getInstance().setSpeed(2, this.speedMode);
    }

    @Override
    public void onDone() {
        if (!isAdded()) {
            return;
        }
        speedLocked = false;
        setSpeedEnabled(true);
        startButton.setEnabled(true);
        displayView.setVisibility(View.GONE);
        List<String> postfix = ExpressionUtils.toPostfix(expression);
        resultView.setText(String.format(getString(R.string.result_what), ExpressionUtils.evaluate(postfix)));
    }

    @Override
    public void animEnd(View view) {
        if (speedMode != 4) {
            handler.sendEmptyMessage(1);
        } else {
            nextStepButton.setEnabled(true);
        }
    }


    @Override
    public void onOperand(String item) {
        if (!isAdded()) {
            return;
        }
        count++;
        refreshDisplay();
        zStackView.addStackItemAnimated(item);
        nextStepButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        HashMap<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_input:
                Analytics.getInstance().logEvent(getContext(), "ae_simulator_postfix_evaluate_input");
                openExpressionInput();
                break;

            case R.id.tv_start:
                Analytics.getInstance().logEvent(getContext(), "ae_simulator_postfix_evaluate_start");
                startEvaluation();
                break;

            case R.id.tv_next_step:
                Analytics.getInstance().logEvent(getContext(), "ae_simulator_postfix_evaluate_next");
                onNext();
                break;
        }
    }

    /**
     * When no run holds speedLocked, a press starts one; the worker is notified either way, waking
     * a worker already waiting between steps.
     */
    private void onNext() {
        if (!speedLocked) {
            startEvaluation();
        }
        notifyWorker();
    }

    private SortTask task = new SortTask() {
        @Override
        public void run() {
            // Converted when the task runs; expression must already be set, which startEvaluation
            // checks before queuing.
            final List<String> input = ExpressionUtils.toPostfix(expression);
            worker.evaluate(input, EvaluationFragment.this);
        }
    };

    private void stopWorker() {
        if (worker.getThread() != null) {
            worker.getThread().interrupt();
        }
    }


    private void notifyWorker() {
        synchronized (worker) {
            worker.notify();
        }
    }

    /**
     * Needs an expression from the input screen, otherwise it shows a toast and returns. count and
     * the stack are cleared before launching so each run starts empty, and speedLocked is set
     * after the task is queued.
     */
    private void startEvaluation() {
        if (expression == null) {
            ToastUtils.show(getContext(), R.string.input_expression_tips);
            return;
        }
        count = 0;
        startButton.setEnabled(false);
        setSpeedEnabled(false);
        resultView.setText("");
        zStackView.removeAllViews();
        zStackView.setAnimDuring(getAnimDuration());
        TaskRunner.execute(task);
        speedLocked = true;
    }

    /**
     * Rebuilds the postfix line and highlights its first count tokens. Example: postfix 3 4 + with
     * count 2 colours 3 and 4 and leaves + plain. count above the token count would make subList
     * throw.
     */
    private void refreshDisplay() {
        List<String> origin = expression;
        final List<String> postfix = ExpressionUtils.toPostfix(origin);
        final List<String> left = postfix.subList(0, count);
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder(getContext(), String.format(getString(R.string.postfix_result_what), NumberUtils.join(postfix)));
        linkTextBuilder.setColorRes(R.color.text_color_code_highlight).colorText(NumberUtils.join(left));
        postfixView.setText(linkTextBuilder.build());
    }

    @Override
    public void onOperation(final int a, final int b, final String operator) {
        if (!isAdded()) {
            return;
        }
        count++;
        refreshDisplay();
        final int result = ExpressionUtils.calculate(a, b, operator);
        displayView.setText(String.format(getString(R.string.operator_format),
                a, operator, b, result));
        nextStepButton.setEnabled(false);
        DrawUtils.animateTextColor(getContext(), displayView, getStepDuration(), new AnimEndListener() {
            @Override
            public void animEnd(View view) {
                zStackView.removeTopView();
                zStackView.removeTopView();
                zStackView.addStackItemAnimated(String.valueOf(result));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopWorker();
    }
}
