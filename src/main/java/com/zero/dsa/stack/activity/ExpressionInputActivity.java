/*
 * Builds an arithmetic expression from keypad taps and returns it as a token list through the
 * activity result. Digits collect in a pending number, shown apart from the committed expression.
 * An operator or bracket commits that number and then itself to the token list and its joined
 * text. Delete, confirm and a debug example loader read and change the same three buffers. Confirm
 * rejects expressions that ExpressionUtils says are illegal, that divide by zero or that fail to
 * evaluate. Otherwise it passes back the tokens under the "expression" key with result code 1.
 */
package com.zero.dsa.stack.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zero.dsa.R;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.Analytics;
import app.base.BaseActivity;
import calc.ExpressionUtils;
import app.helper.AppUtils;
import app.helper.NumberUtils;
import app.helper.ToastUtils;

public class ExpressionInputActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows only the digits still being typed, which are not yet in expressionList.
     */
    private TextView tempNumView;
    /**
     * Shows the committed tokens joined into one string; the pending number is never part of this
     * text.
     */
    private TextView expressionView;
    /**
     * Text form of expressionList. Its length is the gate for the 30-character input limit in
     * appendDigit and appendOperator.
     */
    private StringBuilder expressionBuilder;
    /**
     * Digits of the number being typed. appendDigit caps it at 3 characters, and it is emptied
     * whenever an operator commits it.
     */
    private StringBuilder tempNumBuilder;
    /**
     * Committed tokens in entry order, each a number or a single operator or bracket;
     * confirmExpression sends these on.
     */
    private ArrayList<String> expressionList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expreesion_input;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleRes(R.string.expression_input);
        tempNumView = findViewById(R.id.tv_temp_num);
        expressionView = findViewById(R.id.tv_expression);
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
        findViewById(R.id.tv_mul).setOnClickListener(this);
        findViewById(R.id.tv_div).setOnClickListener(this);
        findViewById(R.id.tv_left_brackets).setOnClickListener(this);
        findViewById(R.id.tv_right_brackets).setOnClickListener(this);
        findViewById(R.id.tv_c).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        expressionList = new ArrayList<>();
        expressionBuilder = new StringBuilder();
        tempNumBuilder = new StringBuilder();

        // The title click reaches the tv_title case in onClick only when AppUtils.isDebug reports
        // true.
        if (AppUtils.isDebug(this)) {
            titleView.setOnClickListener(this);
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
                appendOperator("+");
                break;
            case R.id.tv_reduce:
                appendOperator("-");
                break;
            case R.id.tv_mul:
                appendOperator("*");
                break;
            case R.id.tv_div:
                appendOperator("/");
                break;
            case R.id.tv_left_brackets:
                appendOperator("(");
                break;
            case R.id.tv_right_brackets:
                appendOperator(")");
                break;
            case R.id.tv_c:
                deleteLast();
                break;
            case R.id.tv_confirm:
                confirmExpression();
                break;
            case R.id.tv_title:
                loadExample();
                break;
        }
    }

    /**
     * Appends the example tokens after any already committed, without clearing the list or the
     * pending number, and then rebuilds the expression text from the whole list.
     */
    private void loadExample() {
        String[] texts = getResources().getStringArray(R.array.reserve_polish_example);
        for (int i = 0; i < texts.length; i++) {
            expressionList.add(texts[i]);
        }
        expressionBuilder.delete(0, expressionBuilder.length());
        expressionBuilder.append(NumberUtils.join(expressionList));
        expressionView.setText(expressionBuilder);
    }

    /**
     * Drops leading zeros by parsing to an int and printing it back; for example "007" becomes
     * "7". With at most 3 digits the parse cannot overflow.
     */
    private String normalizeNumber(String value) {
        return new Integer(value).toString();
    }

    /**
     * Deletes in two stages. Pending digits are all cleared at once, not one by one. With nothing
     * pending, one whole committed token is removed and the text is rebuilt by joining the list.
     * An empty list with nothing pending is a no-op.
     */
    private void deleteLast() {
        TextView view;
        StringBuilder builder;
        if (TextUtils.isEmpty(tempNumBuilder.toString())) {
            if (expressionList.size() == 0) {
                return;
            }
            expressionList.remove(expressionList.size() - 1);
            expressionBuilder.delete(0, expressionBuilder.length());
            expressionBuilder.append(NumberUtils.join(expressionList));
            view = expressionView;
            builder = expressionBuilder;
        } else {
            tempNumBuilder.delete(0, tempNumBuilder.length());
            view = tempNumView;
            builder = tempNumBuilder;
        }
        view.setText(builder);
    }

    /**
     * Works on a copy, so a rejected confirm leaves the user's tokens and pending number in place
     * for editing.
     */
    private void confirmExpression() {
        ArrayList<String> evalExpressionList = new ArrayList<>();
        evalExpressionList.addAll(expressionList);

        // A trailing number that no operator has committed is added as typed, without
        // normalizeNumber; "05" stays "05".
        if (!TextUtils.isEmpty(tempNumBuilder)) {
            evalExpressionList.add(tempNumBuilder.toString());
        }
        String expression = NumberUtils.join(evalExpressionList);
        HashMap<String, String> params = new HashMap<>();
        params.put("expression", expression);
        // The event is logged before validation, so rejected expressions are recorded too.
        Analytics.getInstance().logEventWithParams(this, "expression_input_confirm", params);

        if (!ExpressionUtils.isLegal(expression)) {
            ToastUtils.show(this, R.string.expression_is_illegal);
            return;
        }
        // evaluate returning -9999 is taken as a division by zero and Integer.MIN_VALUE as any
        // other failure. The postfix form is built and evaluated again for each check.
        if (ExpressionUtils.evaluate(ExpressionUtils.toPostfix(evalExpressionList)) == -9999) {
            ToastUtils.show(this, R.string.expression_divide_by_zero_tips);
            return;
        } else if (ExpressionUtils.evaluate(ExpressionUtils.toPostfix(evalExpressionList)) == Integer.MIN_VALUE) {
            ToastUtils.show(this, R.string.expression_unknown_error);
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("expression", evalExpressionList);
        setResult(1, intent);
        finish();
    }

    /**
     * A digit is ignored once 3 are pending or the committed text has reached 30 characters.
     */
    private void appendDigit(int digit) {
        if (tempNumBuilder.length() == 3 || expressionBuilder.length() >= 30) { // limit number
            return;
        }
        tempNumBuilder.append(digit);
        tempNumView.setText(tempNumBuilder);
    }

    /**
     * Commits the pending number, if any, then the operator. For example, pending "012" then "*"
     * adds tokens "12" and "*" and appends "12*". The limit is checked before appending, so text
     * at 29 characters can grow to 33.
     */
    private void appendOperator(String operator) {
        if (expressionBuilder.length() >= 30) { // limit number
            return;
        }
        if (TextUtils.isEmpty(tempNumBuilder.toString())) {
            expressionList.add(operator);
            expressionBuilder.append(operator);
        } else {
            expressionList.add(normalizeNumber(tempNumBuilder.toString()));
            expressionList.add(operator);
            expressionBuilder.append(normalizeNumber(tempNumBuilder.toString())).append(operator);
            tempNumBuilder.delete(0, tempNumBuilder.length());
        }
        tempNumView.setText(tempNumBuilder);
        expressionView.setText(expressionBuilder);
    }

}
