/*
 * Stand-in for a parcelable of the Google Mobile Ads SDK (ads are not rebuilt here): a file
 * descriptor, three flags and a number, parcelled with field ids 2 to 6 as its creator FileDescriptorParcelCreator reads.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class FileDescriptorParcel extends ParcelableBase {

    public static final Parcelable.Creator<FileDescriptorParcel> CREATOR = new FileDescriptorParcelCreator();

    private final ParcelFileDescriptor descriptor;
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final long longValue;
    private final boolean thirdFlag;

    public FileDescriptorParcel(ParcelFileDescriptor descriptor, boolean firstFlag, boolean secondFlag, long longValue, boolean thirdFlag) {
        this.descriptor = descriptor;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.longValue = longValue;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 2, descriptor, flags, false);
        ParcelWriter.writeBoolean(parcel, 3, firstFlag);
        ParcelWriter.writeBoolean(parcel, 4, secondFlag);
        ParcelWriter.writeLong(parcel, 5, longValue);
        ParcelWriter.writeBoolean(parcel, 6, thirdFlag);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
