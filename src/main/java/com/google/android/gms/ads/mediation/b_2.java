package com.google.android.gms.ads.mediation;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {
   /**
    * Neither type parameter appears in the single method declared here.
    */
   void a(x0.a_2 error);
}
