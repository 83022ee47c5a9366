/*
 * Stand-in for Google Play services' Status (sign-in is a service that is not rebuilt here): a
 * status code, 0 for success, and a message, parcelled as tagged fields.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class Status extends ParcelableBase {

    /** Success. */
    public static final Status RESULT_SUCCESS = new Status(0, null);

    /** Failure. */
    public static final Status RESULT_ERROR = new Status(13, "Error");

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int code = 0;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                if (ParcelReader.getFieldId(header) == 1) {
                    code = ParcelReader.readInt(parcel, header);
                } else if (ParcelReader.getFieldId(header) == 2) {
                    message = ParcelReader.readString(parcel, header);
                } else {
                    // The real Status also parcels a resolution intent and a connection result;
                    // this stub skips those fields.
                    ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new Status(code, message);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;
    private final String message;

    public Status(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isSuccess() {
        // The real Status.isSuccess also counts negative codes such as cached success; here only 0
        // counts.
        return statusCode == 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, statusCode);
        ParcelWriter.writeString(parcel, 2, message, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
