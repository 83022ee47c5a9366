/*
 * Stand-in for the Google Mobile Ads SDK's interstitial loader (ads are not rebuilt here): every
 * load ends, on the main thread, in the callback's failure with "no ad".
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;

public class InterstitialAdLoader {

    public static final int ERROR_CODE_NO_FILL = 3;

    public InterstitialAdLoader(Context context, String adUnitId) {
    }

    public void load(AdRequest request, final AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new AdError(ERROR_CODE_NO_FILL, "No ad to show."));
            }
        });
    }
}
