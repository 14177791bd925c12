/*
 * Parcels nothing, unlike Play services' response, which parcels a connection result.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the sign-in response of Google Play services (Google Play services is not served
 * by any registry here).
 * Only what g2.SignInCallbacksStub reads is kept: the parcel creator. It holds no fields, so it reads and writes
 * nothing.
 */
public class SignInResponse implements Parcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new Parcelable.Creator<SignInResponse>() {
        @Override
        public SignInResponse createFromParcel(Parcel in) {
            return new SignInResponse();
        }

        @Override
        public SignInResponse[] newArray(int size) {
            return new SignInResponse[size];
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
