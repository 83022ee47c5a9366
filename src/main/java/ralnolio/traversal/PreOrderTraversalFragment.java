/*
 * Runs the pre-order walk of a binary tree on the shared traversal screen and reads and writes its
 * speed choice under preference key 4. A tap on start or next-step locks the speed and animates
 * the walk step by step. After each animation the label shows the visited prefix, and in the
 * automatic modes a handler message triggers the next step. Passing the node count ends the walk
 * and re-enables the speed choice.
 */
package ralnolio.traversal;

import android.view.View;

import analytics.Analytics;
import app.base.SpeedPreferences;

import com.zero.dsa.R;

public class PreOrderTraversalFragment extends RalnoLioTraversalFragment {

    @Override
    protected void initViews() {
        super.initViews();
        int speedMode = SpeedPreferences.getInstance().getSpeed(4);
        // Under manual mode 4 the user drives every step, so the next-step button must be usable
        // from the start.
        if (speedMode == 4) {
            nextStepView.setEnabled(true);
        }
        updateSpeedMode(speedMode);
    }

    @Override
    protected void onSpeedChanged(int mode) {
        super.onSpeedChanged(mode);
        SpeedPreferences.getInstance().setSpeed(4, speedMode);
    }

    @Override
    protected void nextStep() {
        Analytics.getInstance().logEvent(getContext(), "ralnolio_preorder_traversal_next_click");
        if (!speedLocked) {
            startTraversal();
        } else {
            treeView.nextStep();
        }
    }

    @Override
    protected void startTraversal() {
        Analytics.getInstance().logEvent(getContext(), "ralnolio_preorder_traversal_start_click");
        speedLocked = true;
        setSpeedEnabled(false);
        treeView.setAnimDuring(getAnimDuration());
        treeView.startPreOrder();
    }

    @Override
    public void animEnd(View view) {
        // Animation callbacks can arrive after the fragment is detached, when getString and the
        // views are no longer usable.
        if (!isAdded()) {
            return;
        }
        int count = treeView.getNodeCount();
        int step = treeView.getStepLimit();
        if (step <= count) {
            String order = ralnoLio.preorder();
            if (speedMode != 4) {
                // In the automatic modes this message makes the handler call the tree view's
                // nextStep, chaining one animation to the next.
                handler.sendEmptyMessage(1);
            }
            resultView.setText(String.format(getString(R.string.pre_order_traversal_is_what), order.substring(0, step)));
        } else {
            speedLocked = false;
            setSpeedEnabled(true);
        }
    }
}
