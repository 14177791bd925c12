package app.flags;

import android.os.IInterface;

/**
 * The binder interface that FlagProviderStub serves and FlagProviderProxy calls (Play services'
 * {@code com.google.android.gms.flags.IFlagProvider}); the app calls none of its methods.
 */
public interface FlagProvider extends IInterface {
}
