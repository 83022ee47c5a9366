/*
 * Home screen of the app. During initViews it logs a launch event with the language, the country
 * and whether a network is available. It then sizes six navigation tiles to half the usable screen
 * height and routes their clicks to the topic screens, the settings screen or the share action.
 * Two throttled checks, one daily and one hourly, run at the end of setup. Each check keeps its
 * own timestamp in preferences and writes it only when its window has passed and a network is
 * present.
 */
package com.zero.dsa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.base.BaseActivity;

import app.helper.DensityUtils;
import app.helper.LanguageUtils;
import helper.NetworkUtils;
import app.helper.PrefsUtils;

import com.zero.dsa.ralnolio.activity.TreesNavActivity;
import com.zero.dsa.list.activity.ListNavActivity;
import com.zero.dsa.search.activity.SearchNavActivity;
import com.zero.dsa.setting.SettingActivity;
import com.zero.dsa.sort.activity.SortNavActivity;
import com.zero.dsa.stack.activity.StackNavActivity;

import share.ShareHelper;

import java.util.HashMap;

import analytics.Analytics;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout navList;
    private RelativeLayout navStack;
    private RelativeLayout navRalnolio;
    private RelativeLayout navSearch;
    private RelativeLayout navSort;
    private RelativeLayout navSetting;

    // At most once a day and only with a network; only the time of the check is stored.
    private void checkVersionUpdate() {
        // A default of 0 means the first run always passes the time test.
        long lastRequestNewVersionTime = PrefsUtils.getLong(this, "last_request_new_version_time", 0L);

        // 86400000 ms is 24 hours. A check stored at 10:00 lets the next one pass only after 10:00
        // the following day, and only while a network is available.
        if ((System.currentTimeMillis() - lastRequestNewVersionTime > 86400000L) && NetworkUtils.isNetworkAvailable(this)) {

            // The timestamp is written only when both conditions hold, so an offline launch does
            // not restart the 24-hour window.
            PrefsUtils.putLong(this, "last_request_new_version_time", System.currentTimeMillis());
        }
    }

    /**
     * Requires the tile's parent to be a LinearLayout; other layout params would throw
     * ClassCastException on the cast.
     */
    private void adjustNavHeight(RelativeLayout rl) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
        // Example: on a 1920 px screen with 40 dp equal to 120 px, (1920 - 120) / 2 = 900 px.
        // Integer division drops any odd pixel.
        params.height = (DensityUtils.getScreenHeight(this) - DensityUtils.dpToPx(this, 40.0F)) / 2;
        rl.setLayoutParams(params);
    }

    private void onShareClick() {
        // The event is logged before the share action starts.
        Analytics.getInstance().logEvent(this, "home_share_icon_click");

        ShareHelper.getInstance().share(this);
    }

    // At most once an hour and only with a network; only the time of the check is stored.
    private void checkAdSwitch() {
        long lastRequestTime = PrefsUtils.getLong(this, "last_request_ad_switch_time", 0L);
        // 3600000 ms is one hour; the rest of the logic matches checkVersionUpdate but uses its
        // own preference key.
        if ((System.currentTimeMillis() - lastRequestTime > 3600000L) && NetworkUtils.isNetworkAvailable(this)) {

            PrefsUtils.putLong(this, "last_request_ad_switch_time", System.currentTimeMillis());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("language", LanguageUtils.getLanguage());
        params.put("country", LanguageUtils.getCountry());
        // The network flag is stored as the string "true" or "false".
        params.put("network", String.valueOf(NetworkUtils.isNetworkAvailable(this)));
        Analytics.getInstance().logEventWithParams(this, "app_launch", params);

        navList = findViewById(R.id.rl_nav_list);
        navStack = findViewById(R.id.rl_nav_stack);
        navRalnolio = findViewById(R.id.rl_nav_ralnolio);
        navSearch = findViewById(R.id.rl_nav_search);
        navSort = findViewById(R.id.rl_nav_sort);
        navSetting = findViewById(R.id.rl_nav_setting);

        // The share icon uses the same onClick handler as the tiles and is told apart by its id.
        findViewById(R.id.iv_share).setOnClickListener(this);

        // All six tiles get the same height.
        adjustNavHeight(navList);
        adjustNavHeight(navStack);
        adjustNavHeight(navRalnolio);
        adjustNavHeight(navSearch);
        adjustNavHeight(navSort);
        adjustNavHeight(navSetting);

        navList.setOnClickListener(this);
        navStack.setOnClickListener(this);
        navRalnolio.setOnClickListener(this);
        navSearch.setOnClickListener(this);
        navSort.setOnClickListener(this);
        navSetting.setOnClickListener(this);

        // Both checks run on every initViews call, but their stored timestamps limit how often
        // they pass.
        checkVersionUpdate();

        checkAdSwitch();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Each navigation case only picks the target screen. Share and unknown ids return early
        // because they have no Intent to start.
        switch (v.getId()) {
            case R.id.rl_nav_list:
                intent = new Intent(this, ListNavActivity.class);
                break;
            case R.id.rl_nav_stack:
                intent = new Intent(this, StackNavActivity.class);
                break;
            case R.id.rl_nav_ralnolio:
                intent = new Intent(this, TreesNavActivity.class);
                break;
            case R.id.rl_nav_search:
                intent = new Intent(this, SearchNavActivity.class);
                break;
            case R.id.rl_nav_sort:
                intent = new Intent(this, SortNavActivity.class);
                break;
            case R.id.rl_nav_setting:
                intent = new Intent(this, SettingActivity.class);
                break;
            case R.id.iv_share:
                onShareClick();
                return;
            default:
                return;
        }
        // Reached only when a case assigned intent.
        startActivity(intent);
    }

}
