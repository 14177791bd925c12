/*
 * Volley error listener that clears AppState.crashReportPending and prints the error, so a failed
 * request still ends the pending state.
 */
package app.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ClearLoadingOnError implements Response.ErrorListener {

    @Override public final void onErrorResponse(VolleyError error) {
        AppState.crashReportPending = false;
        error.printStackTrace();
    }
}
