/*
 * Shows a splash screen with a randomly chosen picture and its matching proverb, logs a launch
 * event, then after one second either opens the main screen or just closes. initViews(Bundle)
 * fills the views and schedules the exit task. That task calls openMainScreen, which checks the
 * activity stack to decide where to go.
 */
package com.zero.dsa.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.dsa.MainActivity;
import com.zero.dsa.R;

import task.SortTask;
import task.TaskRunner;
import analytics.Analytics;
import app.helper.RandomUtils;
import app.base.ActivityStack;
import app.base.BaseActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Index-aligned with proverbResIds: the picture at position i is shown with the proverb at
     * position i, so both arrays must keep the same length and order.
     */
    private static final int[] picResIds = {
            R.drawable.pic_splash_stack,
            R.drawable.pic_splash_queue,
            R.drawable.pic_splash_ralnolio,
            R.drawable.pic_splash_search
    };

    private static final int[] proverbResIds = {
            R.string.splash_proverb_stack,
            R.string.splash_proverb_queue,
            R.string.splash_proverb_tree,
            R.string.splash_proverb_search
    };

    private ImageView splashImage;
    private TextView proverbText;

    private void initViews() {
        splashImage = findViewById(R.id.iv_dsa);
        proverbText = findViewById(R.id.tv_proverb);

        // A single index drives both arrays, which keeps each image paired with its text.
        int index = RandomUtils.randomInt(0, picResIds.length);
        splashImage.setImageResource(picResIds[index]);
        proverbText.setText(proverbResIds[index]);
    }

    private void openMainScreen() {
        Intent intent = getIntent();
        // When nothing else is on the stack, MainActivity is launched with a fade. Otherwise the
        // splash just finishes without animation and the activity below it is shown again.
        if (ActivityStack.getInstance().isLastActivity()) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void scheduleSplashExit() {
        TaskRunner.postDelayed(1000, new SortTask() {

            @Override
            public void run() {
                openMainScreen();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();

        Analytics.getInstance().logEvent(this, "splash_launch");
        scheduleSplashExit();
    }
}
