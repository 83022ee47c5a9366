/*
 * Stand-in for the Google Mobile Ads SDK's mediation ad configuration (ads are not rebuilt here):
 * it keeps what it is given.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {

    private final Context context;
    private final String value;
    private final Bundle bundle;
    private final Bundle otherBundle;
    private final boolean enabled;
    private final Location location;
    private final int first;
    private final int second;
    private final String name;
    private final String extra;

    public a_2(Context context, String value, Bundle bundle, Bundle otherBundle, boolean enabled, Location location,
            int first, int second, String name, String extra) {
        this.context = context;
        this.value = value;
        this.bundle = bundle;
        this.otherBundle = otherBundle;
        this.enabled = enabled;
        this.location = location;
        this.first = first;
        this.second = second;
        this.name = name;
        this.extra = extra;
    }
}
