/*
 * Demonstrates a queue on a ZQueueView preloaded with example strings. Each enqueue or dequeue
 * starts an animation and disables both buttons. animEnd is the only place that enables them
 * again, so one operation animates at a time.
 */
package app.lab;

import android.view.View;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.stack.widget.ZQueueView;

import analytics.Analytics;
import app.base.BaseFragment;
import app.helper.NumberUtils;
import app.helper.ToastUtils;
import listener.AnimEndListener;

public class QueueFragment extends BaseFragment implements View.OnClickListener, AnimEndListener {
    private ZQueueView queueView;
    private TextView inButton;
    private TextView deButton;
    /**
     * Number used in the most recent item label; enqueue keeps it within 1 to 9.
     */
    private int counter;

    /**
     * An empty queue is ignored and the buttons stay enabled.
     */
    private void dequeue() {
        if (queueView.getChildCount() == 0) {
            return;
        }
        queueView.dequeue();
        inButton.setEnabled(false);
        deButton.setEnabled(false);
    }

    private void enqueue() {
        // Holds at most 9 items; a tenth enqueue shows a toast and changes nothing.
        if (queueView.getChildCount() >= 9) {
            ToastUtils.show(getContext(), R.string.queue_full_tips);
            return;
        }
        // Example: after a9 the counter reaches 10 and wraps to 1, so the next label is a1.
        ++counter;
        // Item labels cycle through a1..a9
        if (counter == 10) {
            counter = 1;
        }
        final String item = "a" + counter;
        final String text = NumberUtils.formatItem(getContext(), item);
        queueView.enqueue(text);
        inButton.setEnabled(false);
        deButton.setEnabled(false);
    }

    private void loadExamples() {
        String[] items = getResources().getStringArray(R.array.queue_example_items);
        String text = "";
        for (String item : items) {
            text = NumberUtils.formatItem(getContext(), item);
            queueView.addItem(text);
        }
        // Set to 4 so the first enqueue is labelled a5, whatever the example array holds.
        counter = 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_queue;
    }

    @Override
    protected void initViews() {
        queueView = (ZQueueView) findViewInRoot(R.id.zqueue);
        queueView.setAnimEndListener(this);
        inButton = (TextView) findViewInRoot(R.id.tv_in_queue);
        deButton = (TextView) findViewInRoot(R.id.tv_de_queue);
        deButton.setOnClickListener(this);
        inButton.setOnClickListener(this);
        loadExamples();
    }

    @Override
    public void animEnd(View v) {
        deButton.setEnabled(true);
        inButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_de_queue:
                Analytics.getInstance().logEvent(getContext(), "queue_dequeue_eg");
                dequeue();
                break;

            case R.id.tv_in_queue:
                Analytics.getInstance().logEvent(getContext(), "queue_inqueue_eg");
                enqueue();
                break;
        }
    }

}
