/*
 * Adds a HashMap index over the linked entries of SafeIterableMap, so find, contains and
 * putIfAbsent look keys up by hash instead of walking the list. putIfAbsent appends through
 * appendEntry and indexes the returned entry; remove unlinks through the parent, then drops the
 * index entry.
 */
package app.collections;

import java.util.HashMap;

public final class FastSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
    public HashMap<K, SafeIterableMap.Entry<K, V>> map = new HashMap<>();

    public final boolean contains(K k) {
        return this.map.containsKey(k);
    }

    @Override
    public final SafeIterableMap.Entry<K, V> find(K k) {
        return this.map.get(k);
    }

    @Override
    public final V putIfAbsent(K k, V v) {
        SafeIterableMap.Entry<K, V> entry = this.find(k);
        if (entry != null) {
            return entry.value;
        }
        else {
            this.map.put(k, this.appendEntry(k, v));
            return null;
        }
    }

    @Override
    public final V remove(K k) {
        // The parent's remove looks the key up through the overridden find, so the index must
        // still hold the key here; removing it from the map first would make the parent see no
        // entry and return null.
        V v = super.remove(k);
        this.map.remove(k);
        return v;
    }
}
