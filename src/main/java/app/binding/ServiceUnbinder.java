/*
 * Unbinds a service connection from a context through a map that pairs a caller's connection with
 * the one to unbind. Exempt or unmapped connections are unbound as given, mapped ones unbind their
 * stored value, and exceptions from unbindService are swallowed.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ServiceConnection;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import connection.ExemptServiceConnection;

public final class ServiceUnbinder {
    @Nullable
    public static volatile ServiceUnbinder instance;

    public static final Object lock = new Object();

    /**
     * Keys are the connections callers pass to unbind; values are what unbindService receives for
     * them.
     */
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

    @SuppressLint("UntrackedBindService")
    public final void unbind(@RecentlyNonNull Context context, @RecentlyNonNull ServiceConnection connection) {
        boolean exempted = connection instanceof ExemptServiceConnection;
        // Exempt or untracked connections are unbound directly.
        if (exempted || !connections.containsKey(connection)) {
            try {
                // unbindService() can throw IllegalArgumentException and IllegalStateException
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                // Do nothing
            }
            return;
        }
        try {
            ServiceConnection originalServiceConnection = connections.get(connection);
            try {
                context.unbindService(originalServiceConnection);
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                // ignore
            }
        } finally {
            // Removal runs in finally, so the entry is dropped even if unbinding throws; a later
            // call then unbinds the key itself.
            connections.remove(connection);
        }
    }
}
