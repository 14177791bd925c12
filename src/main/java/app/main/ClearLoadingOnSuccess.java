/*
 * Volley success listener that clears AppState.crashReportPending; the response must be a Boolean
 * or the cast throws.
 */
package app.main;

import com.android.volley.Response;

public final class ClearLoadingOnSuccess implements Response.Listener<Object> {

    @Override public final void onResponse(Object response) {
        Boolean result = (Boolean) response;
        AppState.crashReportPending = false;
    }
}
