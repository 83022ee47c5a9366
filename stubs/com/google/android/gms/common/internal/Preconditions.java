/*
 * Stand-in for Google Play services' argument checks, with the members the ad loader calls.
 */
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
