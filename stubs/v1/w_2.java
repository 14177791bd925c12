package v1;

import com.google.android.gms.signin.internal.SignInResponse;

/**
 * Stand-in for the task of Google Play services that hands a sign-in response to its client, under the
 * shrunk name the app uses (Google Play services is not served by any registry here). The stand-in client
 * has no one to tell, so running it does nothing.
 */
public class w_2 implements Runnable {
    public w_2(v_2 client, SignInResponse response, int kind) {
    }

    @Override
    public void run() {
    }
}
