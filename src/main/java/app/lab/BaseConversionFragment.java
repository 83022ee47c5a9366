/*
 * Animates converting a decimal number into the base a subclass supplies, by repeated division.
 * startConversion validates the typed number and queues a task on TaskRunner. The task calls
 * BaseConverter.convert, which reports each division through onDigit, each output digit through
 * onOutput and the end through onDone. The worker is paced by the animations: each stack animation
 * end posts message 1 to the handler, which notifies on the worker object's monitor. The start
 * button stays disabled from launch until onDone, so a second run cannot be started in between.
 */
package app.lab;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZStackView;

import java.util.HashMap;

import analytics.Analytics;
import app.base.BaseFragment;
import calc.BaseConverter;
import app.helper.AppUtils;
import app.helper.NumberUtils;
import app.helper.DrawUtils;
import app.helper.ToastUtils;
import listener.AnimEndListener;
import task.SortTask;
import task.TaskRunner;
import ui.textlink.LinkTextBuilder;

public abstract class BaseConversionFragment extends BaseFragment implements View.OnClickListener, BaseConverter.BaseListener, AnimEndListener {
    protected TextView startButton;
    protected EditText inputField;
    protected TextView limitTipsView;

    protected TextView originView;
    protected TextView displayView;
    protected TextView currentView;
    protected TextView resultView;

    protected ZStackView zStackView;

    /**
     * Created once in initViews and reused by every run; its monitor is the one notifyWorker
     * signals and its thread is the one stopWorker interrupts.
     */
    protected BaseConverter worker;
    /**
     * Collects the result digits in the order onOutput reports them; emptied at the start of each
     * conversion.
     */
    protected StringBuilder builder;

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
        return R.layout.fragment_base_conversion;
    }

    @Override
    protected void initViews() {
        inputField = (EditText) findViewInRoot(R.id.et_num);
        // Pressing Done on the keyboard goes through the same validation as the start button, and
        // like it does nothing while a conversion runs.
        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (startButton.isEnabled())
                        BaseConversionFragment.this.startConversion();
                    // Done is consumed even while the button is disabled, so the key does nothing
                    // else; any other action returns false and is left to the default handling.
                    return true;
                }
                return false;
            }
        });
        limitTipsView = (TextView) findViewInRoot(R.id.tv_num_limit_tips);

        originView = (TextView) findViewInRoot(R.id.tv_origin);
        currentView = (TextView) findViewInRoot(R.id.tv_current);
        currentView = (TextView) findViewInRoot(R.id.tv_current);
        displayView = (TextView) findViewInRoot(R.id.tv_display);
        resultView = (TextView) findViewInRoot(R.id.tv_result);
        zStackView = (ZStackView) findViewInRoot(R.id.zstack_number_conversion);
        zStackView.setAnimEndListener(this);

        startButton = (TextView) findViewInRoot(R.id.tv_start);
        startButton.setOnClickListener(this);

        worker = new BaseConverter();
        builder = new StringBuilder();
        // The tip reads as the limit text followed by the base raised to 8, the same bound
        // getMaxValue enforces.
        LinkTextBuilder linkTextBuilder = new LinkTextBuilder(getContext());
        linkTextBuilder.append(getString(R.string.number_conversion_limit_tips));
        linkTextBuilder.append(NumberUtils.power(getContext(), String.valueOf(getBase()), "8"));
        limitTipsView.setText(linkTextBuilder.build());
    }

    /**
     * Largest accepted input, base^8: 256 for base 2 and 16777216 for base 8. For base 16,
     * 4294967296 exceeds the int range, so the cast yields Integer.MAX_VALUE.
     */
    protected int getMaxValue() {
        return (int) Math.pow(getBase(), 8);
    }

    protected abstract int getBase();

    protected abstract int getUnitStringId();

    /**
     * Called from a start click or the keyboard Done key. The checks run in order (empty, not
     * numeric, above getMaxValue); each failure shows a toast and returns before any view changes.
     * A value equal to the maximum passes.
     */
    protected void startConversion() {
        AppUtils.hideKeyboard(getContext(), inputField);
        final String input = inputField.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("number", input);
        params.put("system", String.valueOf(getBase()));
        Analytics.getInstance().logEvent(getContext(), "number_conversion_simulator_start");
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(getContext(), R.string.input_number_tips);
            return;
        }
        if (!NumberUtils.isNumber(input)) {
            ToastUtils.show(getContext(), R.string.invalid_input_number);
            return;
        }
        if (Integer.parseInt(input) > getMaxValue()) {
            ToastUtils.show(getContext(), R.string.input_number_too_large);
            return;
        }
        originView.setText(String.format(getString(R.string.number_what), input));
        // Emptied so onOutput appends the new digits from an empty result.
        builder.delete(0, builder.length());
        resultView.setText(String.format(getString(getUnitStringId()), builder.toString()));
        // The task reads inputField again when it runs rather than using the validated input
        // local.
        TaskRunner.execute(task);
        // Stays disabled until onDone, which also makes the Done key ignore presses during a run.
        startButton.setEnabled(false);
    }

    @Override
    public void onDigit(int dividend, int divisor, String mod) {
        int quotient = dividend / divisor;
        // %% prints a literal percent sign; %1$ and %2$ reuse the dividend and divisor on the
        // second line.
        String r = String.format("%1$d / %2$d = %3$d \n%1$d %% %2$d = %4$s", dividend, divisor, quotient, mod);
        displayView.setText(r);
        currentView.setText(String.format(getString(R.string.current_what), quotient));
        DrawUtils.animateTextColor(getContext(), displayView, 1500, null);
        zStackView.setAnimDuring(1500);
        zStackView.addStackItemAnimated(mod);
    }

    @Override
    public void onDone() {
        startButton.setEnabled(true);
    }

    @Override
    public void animEnd(View view) {
        // Message 1 makes the handler notify the waiting worker now that the push or pop animation
        // has finished.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onOutput(String number) {
        // Pops the top stack item with a shorter 800 ms animation, and its end wakes the worker;
        // the digit is appended to the shown result.
        zStackView.setAnimDuring(800);
        zStackView.startPopAnimation();
        builder.append(number);
        resultView.setText(String.format(getString(getUnitStringId()), builder.toString()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_start) {
            startConversion();
        }
    }

    private SortTask task = new SortTask() {

        @Override
        public void run() {
            int num = Integer.parseInt(inputField.getText().toString());
            worker.convert(num, getBase(), BaseConversionFragment.this);
        }
    };

    /**
     * Interrupts the converter's thread, if it has one, so a run waiting between steps is
     * interrupted when the fragment is destroyed.
     */
    private void stopWorker() {
        if (worker.getThread() != null) {
            worker.getThread().interrupt();
        }
    }

    /**
     * notify must be called while holding the worker's monitor, or Java throws
     * IllegalMonitorStateException; it wakes one thread waiting on that monitor.
     */
    private void notifyWorker() {
        synchronized (worker) {
            worker.notify();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopWorker();
    }
}
