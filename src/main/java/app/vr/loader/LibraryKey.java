/*
 * Immutable value key pairing a package name with a library name; equality and hashing treat both
 * fields null-safely, so keys work in hash-based maps and sets.
 */
package app.vr.loader;

public final class LibraryKey {
	
	public final String packageName;
	public final String libraryName;

	public LibraryKey(final String packageName, final String libraryName) {
		this.packageName = packageName;
		this.libraryName = libraryName;
	}


	@Override
	public final boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof LibraryKey) {
			final LibraryKey libraryKey = (LibraryKey)obj;
			String packageName = this.packageName;
			String otherPackageName = libraryKey.packageName;
			String libraryName = this.libraryName;
			String otherLibraryName = libraryKey.libraryName;
			// Two nulls match, and a null never equals a non-null name; both fields must match.
			if ((packageName == otherPackageName || packageName != null && packageName.equals(otherPackageName))) {
				if ((libraryName == otherLibraryName || libraryName != null && libraryName.equals(otherLibraryName))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		final int prime = 37;
		String name = this.packageName;
		int hashCode = 0;
		if (name == null) hashCode = 0; else hashCode = name.hashCode();
		int packageHash = hashCode * prime;
		
		final String libraryName = this.libraryName;
		hashCode = (libraryName == null) ? 0 : libraryName.hashCode();
		// Result is 37 times the package hash plus the library hash, nulls counting 0; e.g. "a"
		// and "b" give 37*97+98 = 3687, and int overflow just wraps.
		return packageHash + hashCode;
	}


	@Override
	public final String toString() {
		
		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append("[packageName=");
		// A null name is appended as the text null.
		stringBuilder.append(packageName);
		stringBuilder.append(",libraryName=");
		stringBuilder.append(libraryName);
		stringBuilder.append(']');
		return stringBuilder.toString();
	}
}
