/*
 * Binder stub base for FlagProvider, plus asInterface to turn a binder into one.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;

import ipc.RemoteStub;

public abstract class FlagProviderStub extends RemoteStub implements FlagProvider {

	public FlagProviderStub() {
		super("com.google.android.gms.flags.IFlagProvider");
	}
	
	/**
	 * Null gives null; a local FlagProvider found by descriptor is returned as is; any other
	 * binder is wrapped in a FlagProviderProxy.
	 */
	public static FlagProvider asInterface(IBinder binder) {
		
		FlagProvider provider;
		
		if (binder == null) provider = null;
		else {
			
			IInterface local = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
			if (local instanceof FlagProvider) {
				provider = (FlagProvider) local;
			}
			else {
				provider = new FlagProviderProxy(binder);
			}
		}
		
		return provider;
	}
}
