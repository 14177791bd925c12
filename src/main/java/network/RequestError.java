/*
 * VolleyError subclass that wraps another VolleyError.
 */
package network;

import com.android.volley.VolleyError;

/**
 * A failed request as the app's error callbacks receive it. It keeps Volley's answer (status code and body,
 * when the server gave one) and names Volley's error as its cause.
 */
public class RequestError extends VolleyError {
    public RequestError(VolleyError cause) {
        // A null cause throws NullPointerException here, because cause.networkResponse is read
        // before anything else.
        super(cause.networkResponse);
        initCause(cause);
    }
}
