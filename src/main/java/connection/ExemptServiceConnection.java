package connection;

import android.content.ServiceConnection;

/**
 * Marks a service connection that ServiceUnbinder never tracks, so unbinding it goes straight to
 * the context (Play services' connection tracker keeps the same marker for its own connections).
 */
public interface ExemptServiceConnection extends ServiceConnection {
}
