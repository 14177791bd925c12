package v1;

import android.os.Handler;

import g2.SignInCallbacksStub;

/**
 * Stand-in for the sign-in client of Google Play services, under the shrunk name the app uses (Google
 * Play services is not served by any registry here). SignInCallbacksStub posts the sign-in response to its handler.
 */
public class v_2 extends SignInCallbacksStub {
    public Handler b;
}
