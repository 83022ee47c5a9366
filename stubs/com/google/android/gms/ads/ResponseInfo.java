/*
 * Stand-in for the Google Mobile Ads SDK's response information (ads are not rebuilt here): a type only.
 */
package com.google.android.gms.ads;

public class ResponseInfo {
}
