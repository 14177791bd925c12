/*
 * Keeps up to maxArraySize entries in a key-sorted ArrayList and the rest in a TreeMap, with every
 * array key smaller than every overflow key. put finds the slot by linear scan and, when the array
 * is full, pushes its largest entry into overflow. makeImmutable turns all later puts away. get,
 * containsKey and size come from AbstractMap through entrySet.
 */
package app.proto;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A sorted map for the few fields a message has: the smallest keys sit in a sorted array (cheap to
 * walk by index), any beyond its size in a sorted overflow map.
 */
public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    /**
     * With zero, every entry goes to the overflow map.
     */
    private final int maxArraySize;
    private final List<Map.Entry<K, V>> entryList = new ArrayList<>();
    private final TreeMap<K, V> overflowEntries = new TreeMap<>();
    private boolean isImmutable;

    public SmallSortedMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
    }

    public int getNumArrayEntries() {
        return entryList.size();
    }

    public Map.Entry<K, V> getArrayEntryAt(int index) {
        return entryList.get(index);
    }

    public Iterable<Map.Entry<K, V>> getOverflowEntries() {
        return overflowEntries.entrySet();
    }

    public boolean isImmutable() {
        return isImmutable;
    }

    /** After this, put throws. */
    public void makeImmutable() {
        isImmutable = true;
    }

    @Override
    public V put(K key, V value) {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
        // Stops at the first key not smaller than the new one, which is the insertion point in the
        // sorted array.
        int index = 0;
        while (index < entryList.size() && entryList.get(index).getKey().compareTo(key) < 0) {
            index++;
        }
        // An equal key is updated in place and its old value returned, so no key is ever stored
        // twice.
        if (index < entryList.size() && entryList.get(index).getKey().compareTo(key) == 0) {
            return entryList.get(index).setValue(value);
        }
        // Every array key is smaller here, so the key belongs in overflow; TreeMap.put returns any
        // earlier value.
        if (index >= maxArraySize) {
            return overflowEntries.put(key, value);
        }
        // A full array hands its largest entry to the overflow map, so the array keeps the smallest keys.
        if (entryList.size() == maxArraySize) {
            // For example, with maxArraySize 2 holding 1 and 3, putting 2 gives index 1: 3 moves
            // to overflow and the array becomes 1, 2.
            Map.Entry<K, V> last = entryList.remove(maxArraySize - 1);
            overflowEntries.put(last.getKey(), last.getValue());
        }
        entryList.add(index, new AbstractMap.SimpleEntry<>(key, value));
        return null;
    }

    /** A read-only view: the array entries, then the overflow entries, all in key order. */
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                Iterator<Map.Entry<K, V>> array = entryList.iterator();
                Iterator<Map.Entry<K, V>> overflow = overflowEntries.entrySet().iterator();
                // Entries cannot be removed: this iterator keeps Iterator's default remove, so
                // AbstractMap.remove of a present key throws UnsupportedOperationException.
                return new Iterator<Map.Entry<K, V>>() {
                    @Override
                    public boolean hasNext() {
                        return array.hasNext() || overflow.hasNext();
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        return array.hasNext() ? array.next() : overflow.next();
                    }
                };
            }

            @Override
            public int size() {
                return entryList.size() + overflowEntries.size();
            }
        };
    }
}
