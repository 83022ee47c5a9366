/*
 * Stand-in for the Google Mobile Ads SDK's interstitial loader (ads are not rebuilt here): every
 * load ends, on the main thread, in the callback's failure with "no ad".
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import x0.a_2;
import x0.c_2;

public class d00 {

    public static final int ERROR_CODE_NO_FILL = 3;

    public d00(Context context, String adUnitId) {
    }

    public void f(AdRequest request, final c_2<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new a_2(ERROR_CODE_NO_FILL, "No ad to show."));
            }
        });
    }
}
