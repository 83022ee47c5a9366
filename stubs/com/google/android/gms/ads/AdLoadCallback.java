/*
 * Stand-in for the Google Mobile Ads SDK's ad load callback (ads are not rebuilt here); the
 * stand-in loader only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
