/*
 * Gives each screen a common setup: onCreate forces portrait, inflates the subclass layout, wires
 * the toolbar back button and title, and then calls initViews for subclass work. While it is
 * started, the activity listens to ForegroundTracker, and it reopens SplashActivity when the app
 * returns after a long enough stay in the background. showPreview slides a reused
 * CodePreviewFragment with C++ and Java listings into fragment_container and adds it to the back
 * stack, so the back key removes it.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.dsa.R;
import com.zero.dsa.home.SplashActivity;

import app.helper.ActivityMonitor;
import app.helper.AppUtils;
import app.helper.LanguageUtils;
import app.helper.PrefsUtils;

public abstract class BaseActivity extends AppCompatActivity implements ForegroundTracker.ForegroundListener {

    protected TextView titleView;

    protected ImageView backButton;

    protected CodePreviewFragment previewFragment;

    protected abstract int getLayoutId();

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initToolbar() {
        // Both views are optional for the back button, which is skipped when missing, but a layout
        // without tv_title must not call setTitleRes or setTitleText.
        backButton = findViewById(R.id.iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        titleView = findViewById(R.id.tv_title);
    }

    protected void setTitleRes(int resId) {
        titleView.setText(resId);
    }

    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    protected void showPreview(int titleResId, int cppCodeResId, int javaCodeResId) {
        // One preview fragment is reused across calls, so its listings are refreshed on each show.
        if (previewFragment == null) {
            previewFragment = new CodePreviewFragment();
        }
        previewFragment.setCodes(titleResId, cppCodeResId, javaCodeResId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_scale, R.anim.exit_scale);
        transaction.replace(R.id.fragment_container, previewFragment);
        // Without the back-stack entry, neither the back key nor the preview's close button, which
        // pops the back stack, could restore the earlier content.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onEnterBackground() {


    }

    @Override
    public void onEnterForeground() {
        // The splash screen never relaunches itself when it returns to the foreground.
        if (this instanceof SplashActivity) {
            return;
        }
        // ForegroundTracker saves this time once the app has stayed paused for half a second. The
        // default of -1 means no background time was ever saved, so the splash is never shown in
        // that case.
        long time = PrefsUtils.getLong(this, "went_background_time", -1L);
        long showInterval = AppUtils.isShortSplashEnabled(this) ? 5000L : 360000L;
        // Example: with the short splash off the threshold is 360000 ms. A return after 400000 ms
        // opens the splash, and a return after 300000 ms does not.
        if (System.currentTimeMillis() - time > showInterval && time != -1L) {
            Intent intent = new Intent(this, SplashActivity.class);
            // CLEAR_TOP closes the activities above an existing SplashActivity in the task instead
            // of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMonitor.start(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(inflateLayout(getLayoutId()));
        initToolbar();
        initViews(savedInstanceState);
        if (!LanguageUtils.isLocaleCurrent()) {
            LanguageUtils.restoreLanguage();
        }
        ActivityMonitor.end(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart, before onResume, means the activity that brings the app back is
        // already listening when ForegroundTracker announces the return from its resume callback.
        ForegroundTracker.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hidden activities stop listening, so only started screens react to a change.
        ForegroundTracker.getInstance().removeListener(this);
    }

    protected View inflateLayout(int resId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null parent, the layout attributes of the root element are not applied by the
        // inflater.
        return inflater.inflate(resId, null);
    }
}
