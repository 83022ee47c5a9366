/*
 * Stand-in for the Google Mobile Ads SDK's load switches (ads are not rebuilt here): loading on a
 * background thread is off.
 */
package com.google.android.gms.internal.ads;

public class AdSwitch {

    public static final AdSwitch BACKGROUND_LOADING = new AdSwitch();

    public boolean get() {
        return false;
    }
}
