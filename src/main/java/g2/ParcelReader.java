/*
 * Static helper that reads a Parcelable which may be null from a Parcel.
 */
package g2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the optional Parcelables of the sign-in callbacks in SignInCallbacksStub: each is written as a presence flag,
 * then the object itself only when the flag is not 0.
 */
public final class ParcelReader {
    public static <T extends Parcelable> T readOptional(Parcel parcel, Parcelable.Creator<T> creator) {
        // The flag int is always consumed, so for a null value only those four bytes are read and
        // the next field starts right after them.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
