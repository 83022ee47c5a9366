/*
 * Holds a connection outcome, a status code where 0 means success, together with an optional
 * message, and carries it across a Parcel as tagged fields. writeToParcel wraps field 1, the code,
 * and field 2, the message, in an object header. CREATOR reads fields by id until the header's
 * end, so field order does not matter.
 */
package connection;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * The outcome of a connection to a service: a status code (0 for success) and a message.
 */
public final class ConnectionResultInfo extends ParcelableBase {

    public static final int SUCCESS = 0;

    public static final int SIGN_IN_FAILED = 17;

    public static final Parcelable.Creator<ConnectionResultInfo> CREATOR = new Parcelable.Creator<ConnectionResultInfo>() {
        @Override
        public ConnectionResultInfo createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            // These defaults apply when a field is absent: a parcel with no field 1 reads as
            // status 0, which isSuccess reports as success.
            int statusCode = 0;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1:
                        statusCode = ParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        message = ParcelReader.readString(parcel, header);
                        break;
                    default:
                        // Unknown ids are skipped rather than failing, so a parcel that carries
                        // extra fields still reads.
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new ConnectionResultInfo(statusCode, message);
        }

        @Override
        public ConnectionResultInfo[] newArray(int size) {
            return new ConnectionResultInfo[size];
        }
    };

    private final int statusCode;
    private final String message;

    public ConnectionResultInfo(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, statusCode);
        ParcelWriter.writeString(parcel, 2, message, false);
        // Must come after every field write, so that all the fields fall inside the object that
        // beginObjectHeader started.
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
