/*
 * Declares a generic callback for mediation ad loads, with one method that reports a failed load
 * as an AdError.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
   void onFailure(AdError error);
}
