/*
 * Stand-in for the Google Mobile Ads SDK's ad options (ads are not rebuilt here): a type only.
 */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
}
