/*
 * Process-wide singleton, created once during class initialization, whose list collects every
 * RegisteredHolder as it is constructed.
 */
package app.flags;

import java.util.ArrayList;
import java.util.List;

public final class HolderRegistry {
	
	public static HolderRegistry instance;
	
	public final List<RegisteredHolder<?>> holders = new ArrayList<>();
	
	static {
		HolderRegistry registry = new HolderRegistry();
		
		synchronized (HolderRegistry.class) {
			
			instance = registry;
		}
	}
}
