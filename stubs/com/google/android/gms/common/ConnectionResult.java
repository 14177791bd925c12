/*
 * Parcels nothing, unlike Play services' class, which parcels a status code and a resolution
 * intent.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Google Play services' {@code com.google.android.gms.common.ConnectionResult}
 * (Google Play services is not served by any registry here).
 * Only what g2.SignInCallbacksStub reads is kept: the parcel creator. It holds no fields, so it reads and writes
 * nothing.
 */
public class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            return new ConnectionResult();
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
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
