package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * Builds a kl from a parcel whose fields are tagged with ids 2 to 6.
 */
public final class ll implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = y1.b_2.u(parcel);
      ParcelFileDescriptor descriptor = null;
      boolean firstFlag = false;
      boolean secondFlag = false;
      long longValue = 0L;
      boolean thirdFlag = false;

      // Reads fields by id until the end of the object; unknown ids are skipped.
      while(parcel.dataPosition() < end) {
         int header = y1.b_2.o(parcel);
         int fieldId = y1.b_2.l(header);
         // Field ids map as follows: 2 is the descriptor, 3 and 4 are the first two flags, 5 is
         // the long and 6 is the third flag.
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  if (fieldId != 5) {
                     if (fieldId != 6) {
                        y1.b_2.t(parcel, header);
                     } else {
                        thirdFlag = y1.b_2.m(parcel, header);
                     }
                  } else {
                     longValue = y1.b_2.r(parcel, header);
                  }
               } else {
                  secondFlag = y1.b_2.m(parcel, header);
               }
            } else {
               firstFlag = y1.b_2.m(parcel, header);
            }
         } else {
            descriptor = y1.b_2.e(parcel, header, ParcelFileDescriptor.CREATOR);
         }
      }

      y1.b_2.k(parcel, end);
      // Fields absent from the parcel keep their defaults: a null descriptor, false flags and a
      // zero long.
      return new kl(descriptor, firstFlag, secondFlag, longValue, thirdFlag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new kl[size];
   }
}
