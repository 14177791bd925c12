/*
 * Builds a POST to the uploader-token endpoint from the current base URL; the body is sent as JSON
 * and the answer parsed as a JSONObject.
 */
package api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Asks the backend for the uploader token ({"Email", "Password", "Subdomain"} in, {"Token"} out). It goes
 * straight onto Volley's queue, without the session token, so that its own retry policy applies.
 */
public final class UploadRequest extends JsonObjectRequest {
    public UploadRequest(JSONObject body, Response.Listener<? super JSONObject> ok, Response.ErrorListener err) {
        // The method reference turns the wildcard listener into the Listener<JSONObject> the
        // superclass requires.
        super(Request.Method.POST, ApiConfig.getBaseUrl() + "/Video1st/Media/UploaderToken", body, ok::onResponse, err);
    }
}
