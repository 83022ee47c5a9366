/*
 * Shared base for the four traversal screens. It binds the tree view, the result label and the
 * input, start and next-step buttons, and listens for the tree view's animation ends. Subclasses
 * supply startTraversal and nextStep. In the automatic speeds, each animEnd sends a message, and
 * this class's handler then advances the tree view, so the steps chain on their own. A tree must
 * be passed in through setRalnoLio before start or next-step do anything except show a tip.
 */
package ralnolio.traversal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import analytics.Analytics;
import listener.AnimEndListener;
import app.base.SpeedControlFragment;
import app.helper.ToastUtils;
import model.BiTree;

import com.zero.dsa.R;
import com.zero.dsa.ralnolio.activity.RalnoLioCreatorActivity;
import com.zero.dsa.ralnolio.widget.RalnoLioView;

import java.util.HashMap;

public abstract class RalnoLioTraversalFragment extends SpeedControlFragment implements AnimEndListener {

    protected BiTree ralnoLio;
    protected TextView inputView, startView;
    protected RalnoLioView treeView;
    protected TextView resultView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ralnolio_traversal;
    }

    @Override
    protected void initViews() {
        super.initViews();
        treeView = (RalnoLioView) findViewInRoot(R.id.btv);
        treeView.setAnimEndListener(this);
        resultView = (TextView) findViewInRoot(R.id.tv_order_result);
        inputView = (TextView) findViewInRoot(R.id.tv_input);
        inputView.setOnClickListener(this);
        startView = (TextView) findViewInRoot(R.id.tv_start);
        startView.setOnClickListener(this);
        nextStepView = (TextView) findViewInRoot(R.id.tv_next_step);
        nextStepView.setOnClickListener(this);
        // The button stays disabled unless a subclass finds manual mode 4 in its saved speed.
        nextStepView.setEnabled(false);
    }

    @Override
    protected void onSpeedChanged(int mode) {
        HashMap<String, String> params = new HashMap<>();
        // Codes 1 to 4 map to slow, medium, fast and manual; any other code logs an empty
        // parameter map.
        switch (mode) {
            case 1:
                params.put("speed", "slow");
                break;
            case 2:
                params.put("speed", "medium");
                break;
            case 3:
                params.put("speed", "fast");
                break;
            case 4:
                params.put("speed", "manual");
                break;
        }
        Analytics.getInstance().logEventWithParams(getContext(), "ralnolio_traversal_select_speed", params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        HashMap<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_input:
                Analytics.getInstance().logEvent(getContext(), "ralnolio_traversal_input_click");
                openTreeCreator();
                break;
            case R.id.tv_next_step:
                // The tv_start case checks ralnoLio again, so this fall-through only ever shows the
                // tip.
                if (ralnoLio != null) {
                    nextStep();
                    return;
                }
                // no tree yet: falls through to the tip below
            case R.id.tv_start:
                if (ralnoLio != null) {
                    startTraversal();
                } else {
                    ToastUtils.show(getContext(), R.string.input_ralnolio_first_tips);
                }
        }
    }

    protected int getAnimDuration() {
        // Returns the milliseconds per animation step. Manual mode 4 and any unknown code fall
        // back to the medium value of 800.
        switch (speedMode) {
            case 1:
                return 1200;
            case 2:
                return 800;
            case 3:
                return 500;
        }
        return 800;
    }

    protected void openTreeCreator() {
        // Clearing the lock means the next start or next-step begins a fresh traversal instead of
        // stepping the old one.
        speedLocked = false;
        Intent intent = new Intent(getActivity(), RalnoLioCreatorActivity.class);
        // The request is started on the host activity with code 1, so the result is delivered to
        // the activity, not to this fragment.
        getActivity().startActivityForResult(intent, 1);
    }

    public void setRalnoLio(BiTree ralnoLio) {
        this.ralnoLio = ralnoLio;
        // Before initViews runs, the views are null, so only the field is stored and the tree view
        // is not given the tree.
        if (treeView != null) {
            resultView.setText("");
            treeView.setRalnoLio(ralnoLio);
        }
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message code is never read; every message advances the tree view by one step.
            treeView.nextStep();
        }
    };

    protected abstract void nextStep();

    protected abstract void startTraversal();
}
