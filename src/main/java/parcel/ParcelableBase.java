package parcel;

import android.os.Parcelable;

/**
 * A Parcelable written as tagged fields; it holds no file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
