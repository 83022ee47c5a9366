/*
 * Stand-in for the Google Mobile Ads SDK's load switches (ads are not rebuilt here): loading on a
 * background thread is off.
 */
package com.google.android.gms.internal.ads;

public class ns {

    public static final ns i = new ns();

    public Object e() {
        return Boolean.FALSE;
    }
}
