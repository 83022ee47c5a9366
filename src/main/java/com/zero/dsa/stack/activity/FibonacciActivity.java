/*
 * Prints the Fibonacci sequence from index 0 up to an entered index, one line per term. Each
 * computed line shows the two terms it is summed from. Input is checked for emptiness, integer
 * format and the range 0 to 25. The text is then handed to TypeTextView, and each added line
 * scrolls the view to the bottom.
 */
package com.zero.dsa.stack.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.widget.TypeTextView;

import java.util.HashMap;

import analytics.Analytics;
import app.base.BaseActivity;
import app.helper.AppUtils;
import app.helper.ToastUtils;

public class FibonacciActivity extends BaseActivity implements TypeTextView.OnTypeViewListener {

    private EditText numberInput;
    private TypeTextView resultView;
    private TextView calculateButton;
    private ScrollView scrollView;

    /**
     * Builds every line first and starts the typing animation once, with the whole text.
     */
    private void buildSequence(int number) {
        if (number < 0) {
            ToastUtils.show(this, R.string.fibonacci_error_input);
            return;
        }
        StringBuilder sb = new StringBuilder();
        int[] fibonacci;
        // Indices 0 and 1 are written out directly, since there is nothing to sum yet.
        if (number == 0) {
            sb.append("Fibonacci[0] = 0;\n");
        } else if (number == 1) {
            sb.append("Fibonacci[0] = 0;\n");
            sb.append("Fibonacci[1] = 1;\n");
        } else {
            // Holds every term up to and including index number. The loop reads the two previous
            // entries, so number + 1 slots are needed.
            fibonacci = new int[number + 1];
            fibonacci[0] = 0;
            fibonacci[1] = 1;
            sb.append("Fibonacci[0] = 0;\n");
            sb.append("Fibonacci[1] = 1;\n");
            // For 3: Fibonacci[2] = Fibonacci[1] + Fibonacci[0] = 1, then Fibonacci[3] =
            // Fibonacci[2] + Fibonacci[1] = 2. At the cap of 25 the largest term is 75025, well
            // within int.
            for (int i = 2; i <= number; i++) {
                fibonacci[i] = fibonacci[i - 1] + fibonacci[i - 2];
                sb.append(String.format("Fibonacci[%1$d] = " +
                                "Fibonacci[%2$d] + " +
                                "Fibonacci[%3$d] = %4$d;\n",
                        i,
                        i - 1,
                        i - 2,
                        fibonacci[i]));
            }
        }
        resultView.typeText(sb.toString());
    }

    /**
     * Runs from both the button and the keyboard's done action.
     */
    private void calculate() {
        String input = numberInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(this, R.string.input_is_illegal);
            return;
        }
        int number;
        try {
            // Non-numeric text, text with spaces and values outside int range all end here with
            // the same message.
            number = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            ToastUtils.show(this, R.string.input_is_illegal);
            return;
        }
        // Logging comes after parsing but before the range check, so out-of-range numbers are
        // logged too.
        HashMap<String, String> params = new HashMap<>();
        params.put("fibonacci_number", input);
        Analytics.getInstance().logEventWithParams(this, "fibonacci_calculate", params);
        // Anything above 25 or below 0 is refused with the same message as bad format, so
        // buildSequence only gets 0 to 25.
        if (number > 25 || number < 0) {
            ToastUtils.show(this, R.string.input_is_illegal);
            return;
        }
        buildSequence(number);
        AppUtils.hideKeyboard(this, numberInput);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fibonacci;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.fibonacci_sequence);
        scrollView = findViewById(R.id.scroll_view);
        resultView = findViewById(R.id.tv_result);
        resultView.setOnTypeViewListener(this);
        calculateButton = findViewById(R.id.tv_calculate);
        // The button starts disabled and is enabled only while the field holds some text other
        // than whitespace.
        calculateButton.setEnabled(false);
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
        numberInput = findViewById(R.id.et_num);
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the done action is consumed; returning false leaves other actions to the
                // default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    calculate();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onTypeStarted() {

    }

    @Override
    public void onTypeFinished() {

    }

    @Override
    public void onLineCountChanged(int lineCount) {
        // The scroll is posted so it runs after the current pass, once the new line is part of the
        // layout, and full-scrolls to show the newest line.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}
