/*
 * Holds an account's name and type and moves them through a Parcel as a tagged object.
 * writeToParcel frames the two strings as fields 1 and 2 inside an object header. CREATOR reads
 * fields back by id until that object's end, so the ids must match on both sides, while field
 * order is free.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * The account a sign-in request is made for: its name and type.
 */
public final class AccountData extends ParcelableBase {

    public static final Parcelable.Creator<AccountData> CREATOR = new Parcelable.Creator<AccountData>() {
        @Override
        public AccountData createFromParcel(Parcel parcel) {
            // end is the offset where this object's data stops, and the loop reads only up to it.
            int end = ParcelReader.validateObjectHeader(parcel);
            String name = null;
            String type = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1:
                        name = ParcelReader.readString(parcel, header);
                        break;
                    case 2:
                        type = ParcelReader.readString(parcel, header);
                        break;
                    default:
                        // Ids other than 1 and 2 are skipped instead of failing, so a parcel
                        // written with more fields still reads; absent fields stay null.
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new AccountData(name, type);
        }

        @Override
        public AccountData[] newArray(int size) {
            return new AccountData[size];
        }
    };

    private final String name;
    private final String type;

    public AccountData(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // These ids 1 and 2 are the ones CREATOR's switch looks for.
        ParcelWriter.writeString(parcel, 1, name, false);
        ParcelWriter.writeString(parcel, 2, type, false);
        // Pairs with beginObjectHeader's start to frame the object, which is the frame CREATOR
        // takes its end from.
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
