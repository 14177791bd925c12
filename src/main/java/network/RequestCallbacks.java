/*
 * Adapters between the app's callbacks and Volley's listener types. Each interface turns Volley's
 * single method into the app's method through a default method, so an implementer writes only
 * onSuccess or onError.
 */
package network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The app's request callbacks, and a holder of one listener pair for the report sender
 * (ApiConfig.sendErrorReport). Both callbacks are Volley listeners too, so ApiRequest takes them and
 * Volley's own listeners alike.
 */
public final class RequestCallbacks {
    /**
     * Both fields are null until assigned.
     */
    public Response.Listener<Object> onSuccess;
    public Response.ErrorListener onError;

    /** Receives the parsed JSON answer. */
    public interface SuccessCallback extends Response.Listener<Object> {
        void onSuccess(Object response);

        @Override
        default void onResponse(Object response) {
            onSuccess(response);
        }
    }

    /** Receives a failed request; ApiRequest hands every failure on as a RequestError. */
    public interface ErrorCallback extends Response.ErrorListener {
        void onError(RequestError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            // The cast holds only for RequestError instances; any other VolleyError that reaches
            // this method throws ClassCastException.
            onError((RequestError) error);
        }
    }
}
