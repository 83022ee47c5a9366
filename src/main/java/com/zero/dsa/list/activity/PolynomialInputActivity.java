/*
 * Provides a keypad editor for polynomial strings. Each key appends to or deletes from
 * inputBuffer, then shows the raw text and refreshes a formatted preview, or an illegal message if
 * the text does not parse. The caller may prefill the buffer through the "polynomial_edit" extra.
 * Confirming validates the text and returns it in the "polynomial_result" extra, and
 * PolynomialAdditionSimulatorActivity reads that extra in onActivityResult.
 */
package com.zero.dsa.list.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import app.helper.ToastUtils;
import polynomial.PolynomialParser;
import analytics.Analytics;
import ui.textlink.LinkTextBuilder;

import com.zero.dsa.R;

import java.util.HashMap;

public class PolynomialInputActivity extends BaseActivity implements View.OnClickListener {

    private TextView tempText;
    private TextView previewText;
    private TextView tipsText;
    /**
     * Holds the raw typed text; every key handler and the final result read from this single
     * buffer.
     */
    private StringBuilder inputBuffer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_polynomial_input;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleRes(R.string.polynomial_input);
        tempText = findViewById(R.id.tv_temp);
        previewText = findViewById(R.id.tv_polynomial);
        tipsText = findViewById(R.id.tv_tips_1);
        findViewById(R.id.tv_0).setOnClickListener(this);
        findViewById(R.id.tv_1).setOnClickListener(this);
        findViewById(R.id.tv_2).setOnClickListener(this);
        findViewById(R.id.tv_3).setOnClickListener(this);
        findViewById(R.id.tv_4).setOnClickListener(this);
        findViewById(R.id.tv_5).setOnClickListener(this);
        findViewById(R.id.tv_6).setOnClickListener(this);
        findViewById(R.id.tv_7).setOnClickListener(this);
        findViewById(R.id.tv_8).setOnClickListener(this);
        findViewById(R.id.tv_9).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_reduce).setOnClickListener(this);
        findViewById(R.id.iv_x).setOnClickListener(this);
        findViewById(R.id.iv_exp).setOnClickListener(this);
        findViewById(R.id.iv_x_with_expn).setOnClickListener(this);
        findViewById(R.id.tv_c).setOnClickListener(this);
        findViewById(R.id.iv_tick).setOnClickListener(this);
        // Created before loadEditedPolynomial, which appends the prefill to it.
        inputBuffer = new StringBuilder();
        showTips();
        // Runs last so a prefilled polynomial appears in both the raw text and the preview.
        loadEditedPolynomial();
    }

    private void loadEditedPolynomial() {
        String edit = getIntent().getStringExtra("polynomial_edit");
        // A null or empty extra leaves the editor blank, and the preview keeps its layout text
        // until the first key press.
        if (!TextUtils.isEmpty(edit)) {
            inputBuffer.append(edit);
            tempText.setText(inputBuffer);
            refreshPreview();
        }
    }

    /**
     * Rejections only show a toast and keep the activity open so the user can correct the input.
     */
    private void confirmInput() {
        String result = inputBuffer.toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("polynomial_input_result", result);
        // Logged before validation, so illegal inputs are recorded as well.
        Analytics.getInstance().logEventWithParams(this, "polynomial_input_confirm", params);
        if (!PolynomialParser.isLegal(result)) {
            ToastUtils.show(this, R.string.polynomial_is_illegal);
        } else if (PolynomialParser.checkLimit(result) == -2) {
            ToastUtils.show(this, R.string.polynomial_item_limit);
        } else if (PolynomialParser.checkLimit(result) == -1) {
            ToastUtils.show(this, R.string.polynomial_coef_limit);
        } else {
            Intent intent = new Intent();
            intent.putExtra("polynomial_result", inputBuffer.toString());
            // Result code 0 is returned; the caller relies only on the data being non-null.
            setResult(0, intent);
            finish();
        }
    }

    private void deleteLastChar() {
        // Removes one character per press, so the two-character "x^" key takes two deletes to
        // undo.
        if (inputBuffer.length() > 0) {
            inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            tempText.setText(inputBuffer);
            refreshPreview();
        }
    }

    // 添加数字输入
    private void appendDigit(int digit) {
        // The int is appended as its decimal text, so pressing 4 adds the character '4'.
        inputBuffer.append(digit);
        tempText.setText(inputBuffer);
        refreshPreview();
    }

    // 添加符号输入
    private void appendText(String text) {
        inputBuffer.append(text);
        tempText.setText(inputBuffer);
        refreshPreview();
    }

    private void showTips() {
        String tips1 = getString(R.string.polynomial_input_tips_1);
        String example1 = getString(R.string.polynomial_input_example_1);
        String example2 = getString(R.string.polynomial_input_example_2);
        LinkTextBuilder tipsBuilder = new LinkTextBuilder(this);
        // Each example is shown raw and then formatted, e.g. example1 followed by "=" and its
        // formatted form, so users see how typed text maps to the display.
        tipsBuilder.append(tips1).append(example1).append("=")
                .append(PolynomialParser.format(example1));
        tipsBuilder.append("\n").append(example2).append("=")
                .append(PolynomialParser.format(example2));
        tipsText.setText(tipsBuilder.build());
    }

    private void refreshPreview() {
        boolean legal = PolynomialParser.isLegal(inputBuffer.toString());
        if (legal) {
            // Text that passes isLegal can still make format throw NumberFormatException, which
            // shows the illegal message instead of crashing.
            try {
                previewText.setText(PolynomialParser.format(inputBuffer.toString()));
            } catch (NumberFormatException e) {
                previewText.setText(R.string.polynomial_is_illegal);
            }
        } else {
            previewText.setText(R.string.polynomial_is_illegal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_0:
                appendDigit(0);
                break;
            case R.id.tv_1:
                appendDigit(1);
                break;
            case R.id.tv_2:
                appendDigit(2);
                break;
            case R.id.tv_3:
                appendDigit(3);
                break;
            case R.id.tv_4:
                appendDigit(4);
                break;
            case R.id.tv_5:
                appendDigit(5);
                break;
            case R.id.tv_6:
                appendDigit(6);
                break;
            case R.id.tv_7:
                appendDigit(7);
                break;
            case R.id.tv_8:
                appendDigit(8);
                break;
            case R.id.tv_9:
                appendDigit(9);
                break;
            case R.id.tv_add:
                appendText("+");
                break;
            case R.id.tv_reduce:
                appendText("-");
                break;
            case R.id.iv_x:
                appendText("x");
                break;
            case R.id.iv_exp:
                appendText("^");
                break;
            case R.id.iv_x_with_expn:
                // Shortcut key that appends both characters at once.
                appendText("x^");
                break;
            case R.id.tv_c:
                deleteLastChar();
                break;
            case R.id.iv_tick:
                confirmInput();
                break;
            default:
                break;
        }
    }
}
