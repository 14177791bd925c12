package app.flags;

import android.os.IInterface;

/**
 * The binder interface that FlagProviderStub serves and FlagProviderProxy calls (Play services'
 * {@code com.google.android.gms.flags.IFlagProvider}, merged in with its methods shrunk away).
 */
public interface FlagProvider extends IInterface {
}
