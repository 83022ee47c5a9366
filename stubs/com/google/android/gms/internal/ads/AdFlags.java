/*
 * Stand-in for the Google Mobile Ads SDK's feature flags (ads are not rebuilt here): there are no
 * flags to load, and INTERSTITIAL_BACKGROUND_LOAD names the background-load flag.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdFlags {

    public static final Object INTERSTITIAL_BACKGROUND_LOAD = "interstitial_load_on_background_thread";

    public static void initialize(Context context) {
    }
}
