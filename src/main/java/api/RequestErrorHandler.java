/*
 * Adapts a Volley error listener to an ApiRequest: each Volley error is wrapped in a RequestError
 * and passed on.
 */
package api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import network.RequestError;

/**
 * Hands the error of a request sent outside ApiRequest.send (the uploader token) to that ApiRequest's
 * errorListener, as the RequestError that send's listeners receive.
 */
public final class RequestErrorHandler implements Response.ErrorListener {
    private final ApiRequest request;

    public RequestErrorHandler(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // errorListener is read when the error arrives, so it must be set by then, not at
        // construction.
        request.errorListener.onErrorResponse(new RequestError(error));
    }
}
