/*
 * Stand-in for the Google Mobile Ads SDK's feature flags (ads are not rebuilt here): there are no
 * flags to load, and G8 names the background-load flag.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class uq {

    public static final Object G8 = "interstitial_load_on_background_thread";

    public static void c(Context context) {
    }
}
