/*
 * Stand-in for the Google Mobile Ads SDK's error reporter (ads are not rebuilt here): it logs.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class s70 {

    public static s70 c(Context context) {
        return new s70();
    }

    public void a(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
