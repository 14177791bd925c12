/*
 * Wraps Volley for backend calls. The constructor makes sure the shared queue exists, and send
 * builds an anonymous JsonRequest whose URL comes from ApiConfig.getBaseUrl, whose headers carry
 * the token on request, and whose parser accepts any JSON value. A failure is written to
 * preferences before the caller's error listener runs, so a later error report can read it.
 */
package api;

import app.core.ApiHost;
import app.main.AppState;
import app.media.Preferences;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import network.RequestError;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * The app's one way to call the backend: a JSON request on Volley's shared queue (AppState.requestQueue),
 * answered on the main thread.
 */
public final class ApiRequest {
    /** Read by RequestErrorHandler, which hands the upload token's errors on to it. */
    public Response.ErrorListener errorListener;

    /** The first request makes the app's one queue. */
    public ApiRequest(ApiHost host) {
        // Volley.newRequestQueue also starts the queue, so send can add to it at once; later
        // instances reuse it.
        if (AppState.requestQueue == null) {
            AppState.requestQueue = Volley.newRequestQueue(host);
        }
    }

    /**
     * Sends method (GET, POST or PUT) to the base URL + path, with body as JSON unless it is null, and with
     * the session token (header "Authorization: Bearer token_id") when auth is set. ok receives the parsed
     * JSON answer (JSONObject, JSONArray, Boolean, Integer or String; null for an empty body), err every
     * failure (HTTP error, no connection, unreadable answer) as a RequestError, after the failed request
     * and its error are stored for the error report. The app's RequestCallbacks
     * are Volley listeners too, so callers pass either.
     */
    public void send(String method, String path, Response.Listener<Object> ok, Response.ErrorListener err, JSONObject body, boolean auth) {
        // Volley numbers GET, POST and PUT 0, 1 and 2.
        int volleyMethod = Arrays.asList("GET", "POST", "PUT").indexOf(method);
        // A null body means no request body is sent; the same json string is kept for the error
        // preferences.
        String json = body == null ? null : body.toString();
        // The URL is built now, so a base URL change after send does not affect this request.
        AppState.requestQueue.add(new JsonRequest<Object>(volleyMethod, ApiConfig.getBaseUrl() + path, json, ok, error -> {
            // The error report made from this failure reads the request and its error from these preferences.
            Preferences.putString("request_method", method + " " + path);
            Preferences.putString("request_json", json);
            Preferences.putString("error_message", error.toString());
            // With no network response, as on a timeout or no connection, the stored status code
            // is an empty string.
            Preferences.putString("error_status_code", error.networkResponse == null ? "" : String.valueOf(error.networkResponse.statusCode));
            err.onErrorResponse(new RequestError(error));
        }) {
            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                try {
                    // parseCharset falls back to PROTOCOL_CHARSET, UTF-8, when the Content-Type
                    // header names no charset.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                    // The parsed cache headers let Volley's cache follow the server's caching
                    // rules for this answer.
                    return Response.success(text.isEmpty() ? null : new JSONTokener(text).nextValue(), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for the headers when it performs the request, so the token sent is
                // the one stored at that moment.
                return auth ? Collections.singletonMap("Authorization", "Bearer " + Preferences.getString("token_id")) : Collections.emptyMap();
            }
        });
    }
}
