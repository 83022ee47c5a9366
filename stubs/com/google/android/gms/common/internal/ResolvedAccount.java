/*
 * Stand-in for the account-resolution part of a resolve-account response (sign-in is not rebuilt here): it holds nothing.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class ResolvedAccount extends ParcelableBase {

    public static final Parcelable.Creator<ResolvedAccount> CREATOR = new Parcelable.Creator<ResolvedAccount>() {
        @Override
        public ResolvedAccount createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            parcel.setDataPosition(end);
            return new ResolvedAccount();
        }

        @Override
        public ResolvedAccount[] newArray(int size) {
            return new ResolvedAccount[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel));
    }
}
