/*
 * Lets the user pick two polynomials, either through PolynomialInputActivity or at random, and
 * then animates their addition step by step. The addition runs as a background task on a shared
 * PolynomialAdder, which reports each step through the AdditionListener callbacks. Each callback
 * starts the matching animation in additionView and disables the next-step button. When that
 * animation ends, animEnd either wakes the adder through the handler (automatic modes) or
 * re-enables next-step so the user can wake it (single-step mode 4). speedLocked is true from
 * startSimulation until onAdditionFinished, and it decides whether next-step starts a run or
 * advances one.
 */
package com.zero.dsa.list.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.SpeedControlActivity;
import app.base.SpeedPreferences;
import app.helper.GuideViews;
import app.helper.ToastUtils;
import listener.AnimEndListener;
import com.zero.dsa.R;
import com.zero.dsa.widget.GuideView;
import com.zero.dsa.list.widget.PolynomialAdditionView;
import task.SortTask;
import task.TaskRunner;
import polynomial.PolynomialAdder;
import polynomial.PolynomialParser;
import model.PolynomialTerm;
import analytics.Analytics;
import ui.textlink.LinkTextBuilder;

import java.util.HashMap;
import java.util.LinkedList;

public class PolynomialAdditionSimulatorActivity extends SpeedControlActivity implements
        PolynomialAdder.AdditionListener, AnimEndListener {

    private PolynomialAdditionView additionView;
    private TextView p1Label;
    private TextView p1Text;
    private ImageView p1EditButton;
    private ImageView p1RandomButton;
    private TextView p2Label;
    private TextView p2Text;
    private ImageView p2EditButton;
    private ImageView p2RandomButton;
    private TextView startButton;
    private TextView resultText;

    private String polynomial1;
    private String polynomial2;
    private PolynomialAdder adder;
    private GuideView editGuide;
    private GuideView randomGuide;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_polynomial_addition_simulator;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.polynomial_addition_simulator);
        p1Label = findViewById(R.id.tv_p1_label);
        p1Text = findViewById(R.id.tv_p1);
        p1EditButton = findViewById(R.id.iv_p1_edit);
        p1EditButton.setOnClickListener(this);
        p1RandomButton = findViewById(R.id.iv_p1_random);
        p1RandomButton.setOnClickListener(this);
        p2Label = findViewById(R.id.tv_p2_label);
        p2Text = findViewById(R.id.tv_p2);
        p2EditButton = findViewById(R.id.iv_p2_edit);
        p2EditButton.setOnClickListener(this);
        p2RandomButton = findViewById(R.id.iv_p2_random);
        p2RandomButton.setOnClickListener(this);
        resultText = findViewById(R.id.tv_result);
        startButton = findViewById(R.id.tv_start);
        startButton.setOnClickListener(this);
        additionView = findViewById(R.id.polynomial_addition_view);
        additionView.setAnimEndListener(this);
        adder = new PolynomialAdder();
        showGuides();
        // Speed is stored under slot 0; mode 4 is single-step, so the next-step button must be
        // usable from the start.
        int newSpeed = SpeedPreferences.getInstance().getSpeed(0);
        if (newSpeed == 4) {
            nextStepView.setEnabled(true);
        }
        updateSpeed(newSpeed);
    }

    @Override
    protected void onSpeedChanged(int newSpeed) {
        // Persists speedMode rather than the parameter, into the same slot 0 that initViews reads
        // back.
        SpeedPreferences.getInstance().setSpeed(0, speedMode);
    }

    private void openPolynomial1Editor() {
        Intent intent = new Intent(this, PolynomialInputActivity.class);
        intent.putExtra("polynomial_edit", polynomial1);
        // Request code 1 is routed to polynomial1 in onActivityResult; code 2 below goes to
        // polynomial2.
        startActivityForResult(intent, 1);
    }

    private void openPolynomial2Editor() {
        Intent intent = new Intent(this, PolynomialInputActivity.class);
        intent.putExtra("polynomial_edit", polynomial2);
        startActivityForResult(intent, 2);
    }

    /**
     * Value handed to additionView.setAnimDuring: mode 1 is the slowest (2200), mode 3 the fastest
     * (1000), and modes 2, 4 and any unknown value get 1600.
     */
    private int getAnimDuration() {
        switch (speedMode) {
            case 2:
                return 1600;
            case 1:
                return 2200;
            case 3:
                return 1000;
            case 4:
            default:
                return 1600;
        }
    }

    private void stopSimulation() {
        // The adder may not have a thread yet if no run was started, so interrupt only when one
        // exists.
        if (adder.getThread() != null) {
            adder.getThread().interrupt();
        }
    }

    /**
     * With no run in progress, next-step starts a new run; during a run it releases the adder for
     * one more step.
     */
    private void goNextStep() {
        if (!speedLocked) {
            startSimulation();
        } else {
            wakeSimulator();
        }
    }

    private void wakeSimulator() {
        // notify must be called while holding the adder's monitor, otherwise Java throws
        // IllegalMonitorStateException.
        synchronized (adder) {
            adder.notify();
        }
    }

    private void showGuides() {
        boolean shown = GuideViews.isPolynomialGuideShown(this);
        // The guides appear only once per install, as recorded by GuideViews.
        if (shown) {
            return;
        }
        editGuide = GuideViews.createPolynomialGuide(this, p1EditButton, getString(
                R.string.polynomial_simulator_guide_edit),
                new GuideView.GuideListener() {
                    @Override
                    public void onGuideClick() {
                        editGuide.dismiss();
                        // Tapping the edit guide chains to the random guide, so the two are shown
                        // in order.
                        randomGuide.show();
                    }
                });
        randomGuide = GuideViews.createPolynomialGuide(this, p1RandomButton, getString(
                R.string.polynomial_simulator_guide_random),
                new GuideView.GuideListener() {
                    @Override
                    public void onGuideClick() {
                        randomGuide.dismiss();
                    }
                });
        editGuide.show();
        // The flag is saved as soon as the first guide shows, so the guides do not return even if
        // the user never taps through them.
        GuideViews.setPolynomialGuideShown(this);
    }

    private void startSimulation() {
        HashMap<String, String> params = new HashMap<>();
        // Logged before validation, so rejected starts are recorded too; an empty side becomes "",
        // e.g. "3x^2+1" with nothing as P2 gives "3x^2+1---".
        params.put("two_polynomials", (TextUtils.isEmpty(polynomial1) ? "" : polynomial1) + "---"
                + (TextUtils.isEmpty(polynomial2) ? "" : polynomial2));
        params.put("speed", getSpeedText());
        Analytics.getInstance().logEventWithParams(this, "polynomial_addition_simulator_start", params);
        if (!TextUtils.isEmpty(polynomial1) && !TextUtils.isEmpty(polynomial2)) {
            LinkedList<PolynomialTerm> terms1 = PolynomialParser.parse(polynomial1);
            LinkedList<PolynomialTerm> terms2 = PolynomialParser.parse(polynomial2);
            // These parsed lists feed only the view; calcTask parses the same strings again for
            // the adder.
            additionView.setLists(terms1, terms2);
            additionView.setAnimDuring(getAnimDuration());
            TaskRunner.execute(calcTask);
            // Inputs and speed are locked so the polynomials and timing cannot change mid-run.
            setControlsEnabled(false);
            resultText.setText("");
            // Set last, so next-step clicks during the run wake the adder instead of starting
            // another run.
            speedLocked = true;
        } else {
            ToastUtils.show(this, R.string.need_two_polynomials_tips);
        }
    }

    /**
     * Uses the looper of the thread that creates the activity; message 1, sent by animEnd, wakes
     * the adder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                wakeSimulator();
            }
        }
    };

    private SortTask calcTask = new SortTask() {
        @Override
        public void run() {
            LinkedList<PolynomialTerm> terms1 = PolynomialParser.parse(polynomial1);
            LinkedList<PolynomialTerm> terms2 = PolynomialParser.parse(polynomial2);
            // Passes the activity as listener, so each addition step comes back through the
            // callbacks below.
            adder.add(terms1, terms2, PolynomialAdditionSimulatorActivity.this);
        }
    };

    private void setControlsEnabled(boolean enabled) {
        p1Label.setEnabled(enabled);
        p1Text.setEnabled(enabled);
        p1EditButton.setEnabled(enabled);
        p1RandomButton.setEnabled(enabled);
        p2Label.setEnabled(enabled);
        p2Text.setEnabled(enabled);
        p2EditButton.setEnabled(enabled);
        p2RandomButton.setEnabled(enabled);
        startButton.setEnabled(enabled);
        // The speed control is locked together with the inputs and unlocked with them in
        // onAdditionFinished.
        setSpeedEnabled(enabled);
    }

    @Override
    public void onAdditionFinished() {
        setControlsEnabled(true);
        // Unlocking lets the next next-step or start click begin a fresh run.
        speedLocked = false;
    }

    @Override
    public void onZeroTermRemoved() {
        additionView.animateCombine();
        // Each step callback disables next-step until its animation ends and animEnd decides how
        // to continue.
        nextStepView.setEnabled(false);
    }

    @Override
    public void onTermsAdded() {
        additionView.animateCombine();
        nextStepView.setEnabled(false);
    }

    @Override
    public void onFirstTermTaken() {
        additionView.animateFirstToResult();
        nextStepView.setEnabled(false);
    }

    @Override
    public void onRestAppended() {
        additionView.animateSecondShift();
        nextStepView.setEnabled(false);
    }

    @Override
    public void onSecondTermTaken() {
        additionView.animateSecondToResult();
        nextStepView.setEnabled(false);
    }

    @Override
    public void animEnd(View who) {
        // Automatic modes wake the adder as soon as each animation ends; in single-step mode the
        // user does it with next-step.
        if (speedMode != 4) { // 不是单步
            handler.sendEmptyMessage(1);
        } else {
            nextStepView.setEnabled(true);
        }
        // The result line is rebuilt from the view's current result list after every step, so it
        // shows the partial sum P3 so far.
        LinkedList<PolynomialTerm> result = additionView.getItemLinkedListResult();
        LinkTextBuilder builder = new LinkTextBuilder(this);
        builder.append("P3 = ").append(PolynomialParser.formatTerms(result));
        resultText.setText(builder.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a return without data, such as a back press, leaves the
        // polynomial unchanged.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    polynomial1 = data.getStringExtra("polynomial_result");
                    p1Text.setText(PolynomialParser.format(polynomial1));
                    break;
                case 2:
                    polynomial2 = data.getStringExtra("polynomial_result");
                    p2Text.setText(PolynomialParser.format(polynomial2));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_next_step:
                Analytics.getInstance().logEvent(this, "polynomial_addition_simulator_next");
                goNextStep();
                break;
            case R.id.tv_start:
                startSimulation();
                break;
            case R.id.iv_p1_edit:
                openPolynomial1Editor();
                break;
            case R.id.iv_p1_random:
                Analytics.getInstance().logEvent(this, "polynomial_addition_simulator_random_click");
                polynomial1 = PolynomialParser.randomPolynomial();
                p1Text.setText(PolynomialParser.format(polynomial1));
                break;
            case R.id.iv_p2_edit:
                openPolynomial2Editor();
                break;
            case R.id.iv_p2_random:
                Analytics.getInstance().logEvent(this, "polynomial_addition_simulator_random_click");
                polynomial2 = PolynomialParser.randomPolynomial();
                p2Text.setText(PolynomialParser.format(polynomial2));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running addition so its thread does not keep going after the activity is gone.
        stopSimulation();
    }
}
