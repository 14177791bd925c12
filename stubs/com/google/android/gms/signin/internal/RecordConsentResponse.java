package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the record-consent response of Google Play services' sign-in (Google Play services
 * is not served by any registry here).
 * Only what g2.SignInCallbacksStub reads is kept: the parcel creator. It holds no fields, so it reads and writes
 * nothing.
 */
public class RecordConsentResponse implements Parcelable {
    public static final Parcelable.Creator<RecordConsentResponse> CREATOR = new Parcelable.Creator<RecordConsentResponse>() {
        @Override
        public RecordConsentResponse createFromParcel(Parcel in) {
            return new RecordConsentResponse();
        }

        @Override
        public RecordConsentResponse[] newArray(int size) {
            return new RecordConsentResponse[size];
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
