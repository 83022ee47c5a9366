/*
 * Stand-in for the Google Mobile Ads SDK's background executor (ads are not rebuilt here).
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutors {

    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor();
}
