/*
 * Animates turning an infix expression into postfix with an operator stack. startGet queues a task
 * that hands the stored infix tokens to InfixToPostfix. The converter reports stack pushes
 * (onPush), closing groups (onGroupEnd), operands and operators sent to the output (onOperand,
 * onOperator) and the end (onDone). builder holds the postfix text so far, and count highlights
 * the read part of the original expression. After each animation, or a short delay for operands,
 * the handler wakes the worker; in manual speed mode 4 the next-step button does it instead.
 */
package app.lab;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZStackView;

import java.util.HashMap;
import java.util.List;

import analytics.Analytics;
import app.base.SpeedPreferences;
import calc.InfixToPostfix;
import app.helper.NumberUtils;
import app.helper.DrawUtils;
import app.helper.ToastUtils;
import listener.AnimEndListener;
import task.SortTask;
import task.TaskRunner;
import ui.textlink.LinkTextBuilder;

public class PostfixFragment extends ExpressionBaseFragment implements InfixToPostfix.PostfixListener, AnimEndListener {

    private TextView postfixView;

    private TextView displayView;

    private ZStackView zStackView;
    private TextView startButton;

    private InfixToPostfix worker;
    /**
     * Infix tokens consumed so far, used as the highlight length in refreshDisplay. onPush,
     * onGroupEnd and onOperand increment it; onOperator does not.
     */
    private int count;
    /**
     * Postfix output built so far; emptied by startGet at the start of each run.
     */
    private StringBuilder builder = new StringBuilder();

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
        return R.layout.fragment_get_postfix;
    }

    @Override
    protected void initViews() {
        super.initViews();

        originView = (TextView) findViewInRoot(R.id.tv_origin);
        displayView = (TextView) findViewInRoot(R.id.tv_display);
        postfixView = (TextView) findViewInRoot(R.id.tv_postfix);

        zStackView = (ZStackView) findViewInRoot(R.id.zstack_evaluate);
        zStackView.setAnimEndListener(this);
        inputView = (TextView) findViewInRoot(R.id.tv_input);
        startButton = (TextView) findViewInRoot(R.id.tv_start);
        nextStepButton = (TextView) findViewInRoot(R.id.tv_next_step);
        nextStepButton.setEnabled(false);

        inputView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);

        worker = new InfixToPostfix();

        // Speeds for this screen are stored under slot 3. In manual mode next step is enabled at
        // once so a press can start a run.
        int speedMode = SpeedPreferences.getInstance().getSpeed(3);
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
        Analytics.getInstance().logEventWithParams(getContext(), "ae_simulator_postfix_evaluate_select_speed", params);
        SpeedPreferences.getInstance().setSpeed(3, this.speedMode);
    }

    @Override
    public void onDone() {
        if (!isAdded()) {
            return;
        }
        startButton.setEnabled(true);
        setSpeedEnabled(true);
        displayView.setVisibility(View.GONE);
        speedLocked = false;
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
    public void onPush(String token) {
        if (!isAdded()) {
            return;
        }
        count++;
        nextStepButton.setEnabled(false);
        zStackView.addStackItemAnimated(token);
        refreshDisplay();
    }

    @Override
    public void onGroupEnd() {
        if (!isAdded()) {
            return;
        }
        count++;
        displayView.setText(getString(R.string.bracket_match));
        refreshDisplay();
        nextStepButton.setEnabled(false);
        DrawUtils.animateTextColor(getContext(), displayView, getStepDuration(), new AnimEndListener() {
            @Override
            public void animEnd(View v) {
                zStackView.startPopAnimation();
            }
        });
    }

    @Override
    public void onOperand(String number) {
        if (!isAdded()) {
            return;
        }
        count++;
        builder.append(number);
        postfixView.setText(String.format(getString(R.string.postfix_result_what), builder));
        refreshDisplay();
        if (speedMode != 4) {
            handler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    public void onOperator(final String operator, final String lower) {
        if (!isAdded()) {
            return;
        }
        builder.append(operator);
        postfixView.setText(String.format(getString(R.string.postfix_result_what), builder));
        refreshDisplay();
        if (TextUtils.isEmpty(lower)) {
            nextStepButton.setEnabled(false);
            zStackView.startPopAnimation();
        } else {
            displayView.setText(String.format(getString(R.string.postfix_explain), operator, lower));
            nextStepButton.setEnabled(false);
            DrawUtils.animateTextColor(getContext(), displayView, getStepDuration(), new AnimEndListener() {
                @Override
                public void animEnd(View view) {
                    zStackView.startPopAnimation();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        HashMap<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_input:
                Analytics.getInstance().logEvent(getContext(), "ae_simulator_postfix_get_input");
                openExpressionInput();
                break;

            case R.id.tv_start:
                Analytics.getInstance().logEvent(getContext(), "ae_simulator_postfix_get_start");
                startGet();
                break;

            case R.id.tv_next_step:
                Analytics.getInstance().logEvent(getContext(), "ae_simulator_postfix_get_next");
                onNext();
                break;
        }
    }

    /**
     * With no run locked, a press starts one; during a run it only wakes the worker.
     */
    private void onNext() {
        if (!speedLocked) {
            startGet();
        } else {
            notifyWorker();
        }
    }

    private SortTask task = new SortTask() {
        @Override
        public void run() {
            final List<String> input = expression;
            worker.convert(input, PostfixFragment.this);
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
     * Needs an expression, otherwise it shows a toast and returns. It clears the output and count,
     * disables the controls and queues the task, then sets speedLocked.
     */
    private void startGet() {
        if (expression == null) {
            ToastUtils.show(getContext(), R.string.input_expression_tips);
            return;
        }
        builder.delete(0, builder.length());
        startButton.setEnabled(false);
        setSpeedEnabled(false);
        count = 0;
        zStackView.setAnimDuring(getAnimDuration());
        TaskRunner.execute(task);
        speedLocked = true;
    }

    private void refreshDisplay() {
        // Highlights the first count infix tokens in originView. Example: tokens ( 1 + 2 ) with
        // count 3 colour (, 1 and +. count must not exceed the token count or subList throws.
        final List<String> left = expression.subList(0, count);
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder(getContext(), String.format(getString(R.string.origin_what), NumberUtils.join(expression)));
        linkTextBuilder.setColorRes(R.color.text_color_code_highlight).colorText(NumberUtils.join(left));
        originView.setText(linkTextBuilder.build());
    }

    @Override
    public void onDestroy() {
        // Interrupts the converter's thread, if any, when the fragment is destroyed.
        super.onDestroy();
        stopWorker();
    }
}
