package com.zero.dsa.base;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import d1.b_2;
import d1.c_2;

import app.helper.LanguageUtils;

import app.base.ForegroundTracker;

import sdk.SdkBootstrap;

public class DSAApplication extends Application {
    private static DSAApplication instance;

    public static DSAApplication getInstance() {
        return instance;
    }

    private void init() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until this line has run.
        instance = this;

        SdkBootstrap.getInstance().init(this);

        init();

        LanguageUtils.restoreLanguage();

        // The completion callback ignores the status it receives.
        MobileAds.a(this, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
            }
        });

        ForegroundTracker.init(this);
    }
}
