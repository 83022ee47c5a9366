/*
 * Provides the fragment version of the speed selector. The speed row opens a popup of four modes:
 * 1 slow, 2 medium, 3 fast and 4 manual. A pick updates the label, enables the next-step button
 * only for manual, closes the popup and calls onSpeedChanged. updateSpeedMode shows a saved mode
 * without calling back, speedLocked keeps the popup closed, and setSpeedEnabled switches the row's
 * enabled state.
 */
package app.base;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zero.dsa.R;

public abstract class SpeedControlFragment extends BaseFragment implements View.OnClickListener {

    protected int speedMode = 2;  // 默认速度

    protected boolean speedLocked = false;

    protected LinearLayout speedLayout;

    protected PopupWindow speedPopup;

    protected TextView modeView;

    protected TextView nextStepView;

    protected ImageView triangleView;

    protected abstract void onSpeedChanged(int mode);

    @Override
    protected void initViews() {
        // This runs once for each root view from BaseFragment.onCreateView, so the listeners stay
        // attached while the view is reused. The layout must hold all four ids.
        speedLayout = (LinearLayout) findViewInRoot(R.id.speed_layout);
        speedLayout.setOnClickListener(this);
        modeView = (TextView) findViewInRoot(R.id.tv_mode);
        triangleView = (ImageView) findViewInRoot(R.id.iv_triangle_down);
        nextStepView = (TextView) findViewInRoot(R.id.tv_next_step);
        nextStepView.setOnClickListener(this);
        // The button starts disabled to match the default mode 2, which is not manual.
        nextStepView.setEnabled(false);
    }

    protected void updateSpeedMode(int speedMode) {
        // -1 marks no saved speed and keeps the current mode. Example: a saved 4 shows the manual
        // label and sets speedMode to 4.
        if (speedMode == -1) {
            return;
        }
        if (speedMode == 1) {
            modeView.setText(R.string.slow);
        } else if (speedMode == 2) {
            modeView.setText(R.string.medium);
        } else if (speedMode == 3) {
            modeView.setText(R.string.fast);
        } else if (speedMode == 4) {
            modeView.setText(R.string.manual);
        }
        this.speedMode = speedMode;
    }

    protected void showSpeedPopup() {
        if (speedPopup == null) {
            // Inflation uses getContext, so the popup can only be built while the fragment is
            // attached.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_speed_layout, null);
            // The true flag gives the popup focus, and with a background set, a touch outside
            // closes it.
            speedPopup = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.speed_popup_window_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            speedPopup.setBackgroundDrawable(new BitmapDrawable());
            speedPopup.setOutsideTouchable(true);
        }
        View contentView = speedPopup.getContentView();
        TextView slowView = contentView.findViewById(R.id.tv_speed_slow);
        TextView mediumView = contentView.findViewById(R.id.tv_speed_medium);
        TextView fastView = contentView.findViewById(R.id.tv_speed_fast);
        TextView manualView = contentView.findViewById(R.id.tv_manual);
        // Marking the current mode each time keeps the popup in step with a speedMode set through
        // updateSpeedMode.
        slowView.setSelected(speedMode == 1);
        mediumView.setSelected(speedMode == 2);
        fastView.setSelected(speedMode == 3);
        manualView.setSelected(speedMode == 4);
        slowView.setOnClickListener(this);
        mediumView.setOnClickListener(this);
        fastView.setOnClickListener(this);
        manualView.setOnClickListener(this);
        speedPopup.showAsDropDown(speedLayout);
    }

    protected void setSpeedEnabled(boolean enabled) {
        speedLayout.setEnabled(enabled);
        modeView.setEnabled(enabled);
        triangleView.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.speed_layout) {
            // A locked speed ignores taps on the row entirely.
            if (!speedLocked) {
                showSpeedPopup();
            }
        } else {
            // Any id other than the four options, such as tv_next_step, hits default and returns
            // before the popup closes or onSpeedChanged runs.
            switch (v.getId()) {
                case R.id.tv_speed_slow:
                    modeView.setText(R.string.slow);
                    speedMode = 1;
                    nextStepView.setEnabled(false);
                    break;
                case R.id.tv_speed_medium:
                    modeView.setText(R.string.medium);
                    speedMode = 2;
                    nextStepView.setEnabled(false);
                    break;
                case R.id.tv_speed_fast:
                    modeView.setText(R.string.fast);
                    speedMode = 3;
                    nextStepView.setEnabled(false);
                    break;
                case R.id.tv_manual:
                    modeView.setText(R.string.manual);
                    speedMode = 4;
                    nextStepView.setEnabled(true);
                    break;
                default:
                    return;
            }
            speedPopup.dismiss();
            onSpeedChanged(speedMode);
        }
    }
}
