/*
 * Static checks of the active network, both built on one private lookup through AppState.context.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.main.AppState;

/**
 * The device's network as the ConnectivityManager of the current activity sees it; callers ask before
 * they send a request.
 */
public final class NetworkUtils {
    public static boolean isConnected() {
        NetworkInfo network = getActiveNetwork();
        // A null NetworkInfo means there is no active network, so it counts as not connected.
        return network != null && network.isConnected();
    }

    /** The active network's type (WIFI, MOBILE, ...) for the error and support reports. */
    public static String getConnectionType() {
        NetworkInfo network = getActiveNetwork();
        // No active network gives "NONE"; otherwise it returns the platform's type name, for
        // example "WIFI" or "MOBILE".
        return network == null ? "NONE" : network.getTypeName();
    }

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppState.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
