/*
 * Stand-in for the Google Mobile Ads SDK's ad request (ads are not rebuilt here): it carries
 * nothing, since no ad is ever served.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The request as the loader takes it. */
    public AdRequest toLoadRequest() {
        return this;
    }
}
