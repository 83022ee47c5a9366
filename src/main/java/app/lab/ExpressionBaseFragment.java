/*
 * Holds what the infix-to-postfix and postfix-evaluation simulators share on top of
 * SpeedControlFragment. It keeps the current expression's token list, the origin view, the input
 * view and the next-step button. It also maps speedMode to animation timings. openExpressionInput
 * launches the input screen and showExpression stores the returned tokens. The subclasses refuse
 * to start a run while expression is still null.
 */
package app.lab;

import android.content.Intent;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.base.DSAApplication;
import com.zero.dsa.stack.activity.ExpressionInputActivity;

import java.util.List;

import app.base.SpeedControlFragment;
import app.helper.NumberUtils;

public abstract class ExpressionBaseFragment extends SpeedControlFragment {

    protected TextView inputView;
    protected TextView originView;

    protected TextView nextStepButton;
    protected List<String> expression;

    /**
     * Time for a highlighted explanation step: 2200 ms at speed 1, 1400 ms at speed 3 or 4, and
     * 1800 ms for any other mode.
     */
    protected int getStepDuration() {
        int duration;
        switch (speedMode) {

            case 1:
                duration = 2200;
                break;

            case 3:
            case 4:
                duration = 1400;
                break;

            default:
                duration = 1800;
                break;
        }
        return duration;
    }

    /**
     * Stack push and pop duration: 1600 ms at speed 1, 800 ms at speed 3 or 4, and 1200 ms
     * otherwise, in each case shorter than the matching step time.
     */
    protected int getAnimDuration() {
        int duration;
        switch (speedMode) {

            case 1:
                duration = 1600;
                break;

            case 3:
            case 4:
                duration = 800;
                break;

            default:
                duration = 1200;
                break;
        }
        return duration;
    }

    protected void openExpressionInput() {
        Intent intent = new Intent(getActivity(), ExpressionInputActivity.class);
        // Started from the host activity with request code 1, so the result is delivered to the
        // activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * Ignored when getActivity() is null or isAdded() is false; otherwise stores the tokens and shows them
     * joined.
     */
    public void showExpression(List<String> expression) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        this.expression = expression;
        originView.setText(String.format(DSAApplication.getInstance().getResources().getString(R.string.origin_what), NumberUtils.join(expression)));
    }
}
