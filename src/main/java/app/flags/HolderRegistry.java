package app.flags;

import androidx.fragment.app.b0_2;

public final class HolderRegistry {
	
	public static HolderRegistry instance;
	
	public final b0_2 holders = new b0_2(1);
	
	static {
		// Published under the class lock that RegisteredHolder reads it with.
		HolderRegistry registry = new HolderRegistry();
		
		synchronized (HolderRegistry.class) {
			
			instance = registry;
		}
	}
}
