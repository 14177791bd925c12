package com.google.android.gms.common.api.internal;

import com.google.android.gms.signin.internal.SignInResponse;

/**
 * Stand-in for the task of Google Play services that hands a sign-in response to its coordinator
 * (Google Play services is not served by any registry here). The stand-in coordinator has no one to
 * tell, so running it does nothing.
 */
public class SignInResponseTask implements Runnable {
    public SignInResponseTask(SignInCoordinator client, SignInResponse response, int kind) {
    }

    @Override
    public void run() {
    }
}
