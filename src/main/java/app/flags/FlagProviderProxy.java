/*
 * Wraps an IBinder as a FlagProvider; asBinder returns the same binder it was built with.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;

public final class FlagProviderProxy implements FlagProvider, IInterface {
	
	public final IBinder remote;
	
	public FlagProviderProxy(IBinder binder) {
		
		remote = binder;
	}
    
    @Override
    public final IBinder asBinder() {
    	return this.remote;
    }
}
