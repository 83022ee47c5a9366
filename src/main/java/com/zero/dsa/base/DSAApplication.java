/*
 * Sets up the whole process. In onCreate it keeps itself in a static field, then initializes the
 * SDK bootstrap, restores the saved language, starts the Mobile Ads SDK with an empty completion
 * listener and begins foreground tracking, in that order.
 */
package com.zero.dsa.base;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.helper.LanguageUtils;

import app.base.ForegroundTracker;

import sdk.SdkBootstrap;

public class DSAApplication extends Application {
    private static DSAApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static DSAApplication getInstance() {
        return instance;
    }

    private void init() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the other setup calls, so getInstance already returns this application while
        // they run.
        instance = this;

        SdkBootstrap.getInstance().init(this);

        init();

        LanguageUtils.restoreLanguage();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        ForegroundTracker.init(this);
    }
}
