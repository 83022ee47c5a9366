/*
 * Runs the post-order walk of a binary tree on the shared traversal screen and stores its speed
 * choice under preference key 6. Start and next-step either begin a locked walk or advance it by
 * one step. Each animation end prints the visited prefix and, except in manual mode 4, queues the
 * next step through the handler. When the step limit passes the node count, the speed lock is
 * released.
 */
package ralnolio.traversal;

import android.view.View;

import analytics.Analytics;
import app.base.SpeedPreferences;

import com.zero.dsa.R;

public class PostOrderTraversalFragment extends RalnoLioTraversalFragment {

    @Override
    protected void initViews() {
        super.initViews();
        int speedMode = SpeedPreferences.getInstance().getSpeed(6);
        // Manual mode 4 needs the next-step button, which the base class leaves disabled by
        // default.
        if (speedMode == 4) {
            nextStepView.setEnabled(true);
        }
        updateSpeedMode(speedMode);
    }

    @Override
    protected void onSpeedChanged(int mode) {
        super.onSpeedChanged(mode);
        SpeedPreferences.getInstance().setSpeed(6, speedMode);
    }

    @Override
    protected void nextStep() {
        Analytics.getInstance().logEvent(getContext(), "ralnolio_postorder_traversal_next_click");
        if (!speedLocked) {
            startTraversal();
        } else {
            treeView.nextStep();
        }
    }

    @Override
    protected void startTraversal() {
        Analytics.getInstance().logEvent(getContext(), "ralnolio_postorder_traversal_start_click");
        speedLocked = true;
        // The speed controls stay off for the whole walk, so the animation duration set next holds
        // until animEnd unlocks them.
        setSpeedEnabled(false);
        treeView.setAnimDuring(getAnimDuration());
        treeView.startPostOrder();
    }

    @Override
    public void animEnd(View view) {
        if (!isAdded()) {
            return;
        }
        int count = treeView.getNodeCount();
        int step = treeView.getStepLimit();
        // A step limit above the node count ends the walk. Otherwise the label shows the first
        // step characters of the post-order string, for example DEB for DEBCA at step 3.
        if (step <= count) {
            String order = ralnoLio.postorder();
            if (speedMode != 4) {
                handler.sendEmptyMessage(3);
            }
            resultView.setText(String.format(getString(R.string.post_order_traversal_is_what), order.substring(0, step)));
        } else {
            speedLocked = false;
            setSpeedEnabled(true);
        }
    }
}
