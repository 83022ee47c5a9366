/*
 * Stand-in for the Google Mobile Ads SDK's error reporter (ads are not rebuilt here): it logs.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class AdErrorReporter {

    public static AdErrorReporter forContext(Context context) {
        return new AdErrorReporter();
    }

    public void report(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
