package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class d_2 extends a_2 {
   /**
    * The options argument is not passed to a_2; the other ten arguments go through in the same
    * order.
    */
   public d_2(Context context, String value, Bundle bundle, Bundle otherBundle, boolean enabled, Location location, int first, int second, String name, x0.d_2 options, String extra) {
      super(context, value, bundle, otherBundle, enabled, location, first, second, name, extra);
   }
}
