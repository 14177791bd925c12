/*
 * Volley error listener that only prints the error's stack trace.
 */
package app.ui.listeners;

public final class PrintStackTraceCallback implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
    }
}
