package p2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the sign-in response of Google Play services, under the shrunk name the app uses
 * (Google Play services is not served by any registry here).
 * Only what g2.SignInCallbacksStub reads is kept: the parcel creator. It holds no fields, so it reads and writes
 * nothing.
 */
public class n_2 implements Parcelable {
    public static final Parcelable.Creator<n_2> CREATOR = new Parcelable.Creator<n_2>() {
        @Override
        public n_2 createFromParcel(Parcel in) {
            return new n_2();
        }

        @Override
        public n_2[] newArray(int size) {
            return new n_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
