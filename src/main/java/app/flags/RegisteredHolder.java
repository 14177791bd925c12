/*
 * Each holder stores Boolean.TRUE as its value and appends itself to the shared HolderRegistry
 * list when constructed.
 */
package app.flags;

@Deprecated
public abstract class RegisteredHolder<T> {
	
	public final T value;
	
	public RegisteredHolder() {
		
		value = (T) Boolean.TRUE;
		
		HolderRegistry registry;
		synchronized (HolderRegistry.class) {
			registry = HolderRegistry.instance;
		}
		registry.holders.add(this);
	}
	
	@Deprecated
    public static final class BooleanHolder extends RegisteredHolder< Boolean > {
		
		public BooleanHolder() {
			super();
		}
	}
}
