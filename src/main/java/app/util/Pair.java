/*
 * Immutable two-value holder whose equality and hash depend on both components, with null allowed
 * in either, so it can serve as a map key.
 */
package app.util;

import androidx.activity.AppUtils;

public final class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        final Pair p = (Pair) o;
        return AppUtils.objectsEqual(p.first, this.first) && AppUtils.objectsEqual(p.second, this.second);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Pair{").append(this.first).append(" ").append(this.second).append("}").toString();
    }

    @Override
    public final int hashCode() {
        final F first = this.first;
        int firstHash;
        if (first == null) {
            firstHash = 0;
        } else {
            firstHash = first.hashCode();
        }
        final S second = this.second;
        int secondHash;
        if (second == null) {
            secondHash = 0;
        } else {
            secondHash = second.hashCode();
        }
        // A null component hashes as 0. XOR makes Pair(a, b) and Pair(b, a) hash alike, and equal
        // components such as Pair(x, x) give 0.
        return firstHash ^ secondHash;
    }
}
