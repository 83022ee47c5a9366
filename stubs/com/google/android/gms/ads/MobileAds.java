/*
 * Stand-in for the Google Mobile Ads SDK entry point (ads are a service that is not rebuilt here).
 * It serves no ad; initialisation only reports that it is done.
 */
package com.google.android.gms.ads;

import android.content.Context;

import d1.b_2;
import d1.c_2;

public class MobileAds {

    /** initialize(Context, OnInitializationCompleteListener). */
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
