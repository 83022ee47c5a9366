/*
 * Stand-in for the Google Mobile Ads SDK's settings store (ads are not rebuilt here): every setting
 * is off.
 */
package com.google.android.gms.internal.ads;

public class AdSettings {

    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public boolean get(Object flag) {
        return false;
    }
}
