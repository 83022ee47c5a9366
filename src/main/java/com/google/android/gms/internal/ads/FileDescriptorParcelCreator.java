/*
 * Rebuilds a FileDescriptorParcel from a Parcel. It validates the object header to learn where the
 * object ends, then reads each tagged field into a local variable. Finally it passes the five
 * values to the constructor. A field that is absent from the parcel keeps its initial value: null,
 * false or 0.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Builds a FileDescriptorParcel from a parcel whose fields are tagged with ids 2 to 6.
 */
public final class FileDescriptorParcelCreator implements Parcelable.Creator<FileDescriptorParcel> {
   @Override
   public final FileDescriptorParcel createFromParcel(Parcel parcel) {
      // end is the data position where this object stops; both the loop bound and the final
      // ensureAtEnd call use it.
      int end = ParcelReader.validateObjectHeader(parcel);
      ParcelFileDescriptor descriptor = null;
      boolean firstFlag = false;
      boolean secondFlag = false;
      long longValue = 0L;
      boolean thirdFlag = false;

      // Reads fields by id until the end of the object; unknown ids are skipped.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  if (fieldId != 5) {
                     if (fieldId != 6) {
                        ParcelReader.skipUnknownField(parcel, header);
                     } else {
                        thirdFlag = ParcelReader.readBoolean(parcel, header);
                     }
                  } else {
                     longValue = ParcelReader.readLong(parcel, header);
                  }
               } else {
                  secondFlag = ParcelReader.readBoolean(parcel, header);
               }
            } else {
               firstFlag = ParcelReader.readBoolean(parcel, header);
            }
         } else {
            // The file descriptor is unparcelled with the platform's ParcelFileDescriptor.CREATOR.
            descriptor = ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
         }
      }

      // Runs after the loop so the reader can compare the position it reached with end.
      ParcelReader.ensureAtEnd(parcel, end);
      // The argument order follows the field ids: descriptor (2), firstFlag (3), secondFlag (4),
      // longValue (5), thirdFlag (6).
      return new FileDescriptorParcel(descriptor, firstFlag, secondFlag, longValue, thirdFlag);
   }

   @Override
   public final FileDescriptorParcel[] newArray(int size) {
      // The new array holds size null slots, as the Parcelable.Creator contract expects.
      return new FileDescriptorParcel[size];
   }
}
