/*
 * Animates converting the fixed number 1348 to base 8 with a stack. BaseConverter runs through
 * TaskRunner and reports each division step with onDigit, which shows the division and remainder
 * and pushes the digit. Each output digit then arrives through onOutput, which pops the stack and
 * appends the digit to the result. Each finished stack animation sends message 1 to the handler,
 * which calls notify on the converter object, so the conversion advances one animation at a time;
 * onDone re-enables play.
 */
package com.zero.dsa.stack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZStackView;

import app.helper.DrawUtils;
import calc.BaseConverter;
import analytics.Analytics;
import task.SortTask;
import task.TaskRunner;
import listener.AnimEndListener;
import app.base.BaseActivity;

public class NumberConversionActivity extends BaseActivity implements View.OnClickListener, BaseConverter.BaseListener,
        AnimEndListener {

    private TextView originLabel;
    private TextView operationLabel;
    private TextView resultLabel;
    /**
     * Collects output digits in the order onOutput receives them, and is cleared at the start of
     * each play.
     */
    private StringBuilder inputBuffer;
    private ZStackView stackView;

    private ImageView playButton;
    private BaseConverter converter;
    /**
     * The value 1348 and base 8 are fixed here and match the number shown in originLabel.
     */
    private SortTask solverTask = new SortTask() {
        @Override
        public void run() {
            converter.convert(1348, 8, NumberConversionActivity.this);
        }
    };
    /**
     * Only message 1 wakes the converter, and it is the only message animEnd sends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                notifyConverter();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_conversion;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitleRes(R.string.number_conversion);

        originLabel = findViewById(R.id.tv_origin);
        operationLabel = findViewById(R.id.tv_operation);
        resultLabel = findViewById(R.id.tv_result);

        findViewById(R.id.tv_goto_simulator).setOnClickListener(this);

        stackView = findViewById(R.id.zstack_number_conversion);
        stackView.setAnimEndListener(this);
        // 2000 ms matches the text colour animation run in onDigit, so both end together.
        stackView.setAnimDuring(2000);

        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);

        originLabel.setText(String.format(getString(R.string.number_what), String.valueOf(1348)));

        converter = new BaseConverter();

        inputBuffer = new StringBuilder();
    }

    @Override
    public void onDigit(int origin, int baseNum, String digit) {
        // Recomputes the quotient from origin and base: for 1348 and 8 it is 168. With digit "4"
        // the text reads "1348 / 8 = 168" then "1348 % 8 = 4", the %% in the pattern printing a
        // single percent sign.
        int result = origin / baseNum;

        String text = String.format("%1$d / %2$d = %3$d \n%1$d %% %2$d = %4$s", origin, baseNum, result, digit);

        operationLabel.setText(text);
        DrawUtils.animateTextColor(this, operationLabel, 2000, null);

        stackView.addStackItemAnimated(digit);
    }

    @Override
    public void onDone() {
        playButton.setEnabled(true);
    }

    @Override
    public void animEnd(View view) {
        handler.sendEmptyMessage(1);
    }

    /**
     * Interrupts the converter's thread only if one has been started, so a wait inside it ends
     * rather than outliving the activity.
     */
    private void stopConverter() {
        if (converter.getThread() != null) {
            converter.getThread().interrupt();
        }
    }

    private void notifyConverter() {
        synchronized (converter) {
            converter.notify();
        }
    }

    /**
     * Clears the stack and the buffered result, shows the empty result, then starts the converter
     * and disables play until onDone.
     */
    private void playDemo() {
        stackView.removeAllViews();

        inputBuffer.delete(0, inputBuffer.length());

        resultLabel.setText(String.format(getString(R.string.octal_what), inputBuffer.toString()));

        TaskRunner.execute(solverTask);

        playButton.setEnabled(false);
    }

    /**
     * Pops run in the reverse order of pushes, so if the digits pushed were 4, 0, 5 and 2, they
     * are appended here as "2504", the octal form of 1348.
     */
    @Override
    public void onOutput(String result) {
        stackView.startPopAnimation();

        inputBuffer.append(result);
        resultLabel.setText(String.format(getString(R.string.octal_what), inputBuffer.toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code:
                Analytics.getInstance().logEvent(NumberConversionActivity.this, "number_conversion_code");
                showPreview(R.string.number_conversion, R.raw.number_conversion_c, R.raw.number_conversion_java);
                break;
            case R.id.iv_play:
                playDemo();

                Analytics.getInstance().logEvent(NumberConversionActivity.this, "number_conversion_eg_play");

                break;
            case R.id.tv_goto_simulator:
                startActivity(new Intent(NumberConversionActivity.this, NumberConversionSimulatorActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopConverter();
    }
}
