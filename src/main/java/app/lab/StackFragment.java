/*
 * Demonstrates a stack on a ZStackView preloaded with example strings. Push and pop each start an
 * animation and disable both buttons. animEnd is the only place that enables them again, so one
 * operation animates at a time.
 */
package app.lab;

import android.view.View;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZStackView;

import analytics.Analytics;
import app.base.BaseFragment;
import app.helper.NumberUtils;
import app.helper.ToastUtils;
import listener.AnimEndListener;

public class StackFragment extends BaseFragment implements View.OnClickListener, AnimEndListener {
    private ZStackView stackView;
    private TextView pushButton;
    private TextView popButton;

    /**
     * An empty stack is ignored and the buttons stay enabled.
     */
    private void pop() {
        if (stackView.getChildCount() == 0) {
            return;
        }
        stackView.startPopAnimation();
        popButton.setEnabled(false);
        pushButton.setEnabled(false);
    }

    private void push() {
        // Labels come from the current size: with 3 items the pushed label is a4, so a push after
        // a pop reuses a label. At most 10 items; an 11th push shows a toast and changes nothing.
        int count = stackView.getChildCount();
        if (count >= 10) {
            ToastUtils.show(getContext(), R.string.stack_full_tips);
            return;
        }
        ++count;
        final String item = "a" + count;
        final String text = NumberUtils.formatItem(getContext(), item);
        stackView.addStackItemAnimated(text);
        popButton.setEnabled(false);
        pushButton.setEnabled(false);
    }

    private void loadExamples() {
        String[] items = getResources().getStringArray(R.array.stack_example_items);
        for (String item : items) {
            String text = NumberUtils.formatItem(getContext(), item);
            stackView.addStackItem(text);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stack;
    }

    @Override
    protected void initViews() {
        stackView = (ZStackView) findViewInRoot(R.id.zstackview);
        stackView.setAnimEndListener(this);
        pushButton = (TextView) findViewInRoot(R.id.tv_push);
        popButton = (TextView) findViewInRoot(R.id.tv_pop);
        pushButton.setOnClickListener(this);
        popButton.setOnClickListener(this);
        loadExamples();
    }

    @Override
    public void animEnd(View v) {
        popButton.setEnabled(true);
        pushButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_pop:
                Analytics.getInstance().logEvent(getContext(), "stack_pop_eg");
                pop();
                break;

            case R.id.tv_push:
                Analytics.getInstance().logEvent(getContext(), "stack_push_eg");
                push();
                break;


        }
    }

}
