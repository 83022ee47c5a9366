/*
 * Stand-in for the Google Mobile Ads SDK's full-screen content callback (ads are not rebuilt here): a type only.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {
}
