package com.google.android.gms.common.api.internal;

import android.os.Handler;

import g2.SignInCallbacksStub;

/**
 * Stand-in for the sign-in coordinator of a Google Play services client (Google Play services is not
 * served by any registry here). SignInCallbacksStub posts the sign-in response to its handler.
 */
public class SignInCoordinator extends SignInCallbacksStub {
    public Handler handler;
}
