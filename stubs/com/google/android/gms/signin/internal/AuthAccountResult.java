package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the sign-in account result of Google Play services (Google Play services is not
 * served by any registry here).
 * Only what g2.SignInCallbacksStub reads is kept: the parcel creator. It holds no fields, so it reads and writes
 * nothing.
 */
public class AuthAccountResult implements Parcelable {
    public static final Parcelable.Creator<AuthAccountResult> CREATOR = new Parcelable.Creator<AuthAccountResult>() {
        @Override
        public AuthAccountResult createFromParcel(Parcel in) {
            return new AuthAccountResult();
        }

        @Override
        public AuthAccountResult[] newArray(int size) {
            return new AuthAccountResult[size];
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
