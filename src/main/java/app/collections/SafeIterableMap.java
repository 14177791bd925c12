/*
 * A map that keeps entries in a doubly linked list in insertion order and can be changed while it
 * is being iterated. Each iterator it hands out is recorded in a weak registry. Before remove
 * unlinks an entry, it tells every recorded iterator, so each one can move its cursor or end off
 * the removed entry. Lookups here scan the list from the head, and appends always go to the tail.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * head and tail are the ends of the list; appendEntry and remove keep them both null exactly
     * when the map holds no entries.
     */
    public Entry<K, V> head;
    /**
     * Weak keys let an iterator leave this registry once nothing else references it; the Boolean
     * values are never read.
     */
    public WeakHashMap<SupportRemove<K, V>, Boolean> iterators;
    public int size;
    public Entry<K, V> tail;

    /**
     * next() steps through backward, which follows next links, so iteration runs from head toward
     * tail; forward follows prev links and is used only to pull end back when end is removed.
     */
    public static final class AscendingIterator<K, V> extends ListIterator<K, V> {

        public AscendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        public final Entry<K, V> forward(Entry<K, V> entry) {
            return entry.prev;
        }

        @Override
        public final Entry<K, V> backward(Entry<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * Mirror of the ascending iterator: it steps along prev links, so its end must lie at or
     * before its start in the list.
     */
    public static final class DescendingIterator<K, V> extends ListIterator<K, V> {
        public DescendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        public final Entry<K, V> forward(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public final Entry<K, V> backward(Entry<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * Key and value are fixed; only the links change. Equality and hashCode use just the key and
     * value, so two entries in different maps can be equal.
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public Entry<K, V> next;
        public Entry<K, V> prev;
        public final V value;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
            this.next = null;
            this.prev = null;
        }

        @Override
        public final boolean equals(Object other) {
            if(other == this) {
                return true;
            }

            if(!(other instanceof Entry)) {
                return false;
            }

            if(this.key.equals(((Entry)other).key) && this.value.equals(((Entry)other).value)) {
                return true;
            }

            return false;
        }

        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }

        @Override
        public final int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public final V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return this.key + "=" + this.value;
        }
    }

    public interface SupportRemove<K, V> {
        void onRemove(Entry<K, V> entry);
    }

    /**
     * Iterates from cursor up to and including end; forward and backward set the direction, so one
     * class serves both orders.
     */
    public abstract static class ListIterator<K, V> implements Iterator, SupportRemove<K, V> {
        public Entry<K, V> end;
        public Entry<K, V> cursor;

        public ListIterator(Entry<K, V> start, Entry<K, V> end) {
            this.end = end;
            this.cursor = start;
        }

        public abstract Entry<K, V> forward(Entry<K, V> entry);

        @Override
        public final boolean hasNext() {
            if(this.cursor != null) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Runs before the entry is unlinked, so its neighbours can still be read. If the only
         * remaining position is removed, both fields become null and iteration stops. A removed
         * end moves one step back, and a removed cursor moves on to the next entry it would have
         * returned.
         */
        @Override
        public final void onRemove(Entry<K, V> removed) {
            if(this.end == removed && removed == this.cursor) {
                this.cursor = null;
                this.end = null;
            }

            if(this.end == removed) {
                this.end = this.forward(this.end);
            }

            if(this.cursor == removed) {
                this.cursor = this.nextNode();
            }
        }

        @Override
        public final Object next() {
            Entry<K, V> current = this.cursor;
            this.cursor = this.nextNode();
            return current;
        }

        /**
         * Returns null once the cursor has reached end, so end is the last entry returned. For
         * example, with head A and tail C, next() returns A, B, C, and then hasNext is false.
         */
        private Entry<K, V> nextNode() {
            if(this.cursor == this.end || this.end == null) {
                return null;
            }

            return this.backward(this.cursor);
        }

        public abstract Entry<K, V> backward(Entry<K, V> entry);
    }

    /**
     * Unlike the list iterators it has no fixed end: it reads current.next on each step, so
     * entries appended during iteration are also visited.
     */
    public final class IteratorWithAdditions implements Iterator, SupportRemove<K, V> {
        public boolean beforeStart;
        public Entry<K, V> current;

        public IteratorWithAdditions() {
            super();
            this.beforeStart = true;
        }

        /**
         * When the current entry is removed, it steps back to the entry before it, so next() still
         * yields the removed entry's successor. If no entry came before it, beforeStart is set
         * again and the next call starts over from head.
         */
        @Override
        public final void onRemove(Entry<K, V> removed) {
            if(removed == this.current) {
                this.current = this.current.prev;
                Entry<K, V> previous = this.current;
                boolean reachedStart = false;
                if(previous == null) {
                    reachedStart = true;
                }

                this.beforeStart = reachedStart;
            }
        }

        @Override
        public final boolean hasNext() {
            if (this.beforeStart) {
                return SafeIterableMap.this.head != null;
            }
            Entry<K, V> entry = this.current;
            return entry != null && entry.next != null;
        }

        @Override
        public final Object next() {
            if (this.beforeStart) {
                this.beforeStart = false;
                this.current = SafeIterableMap.this.head;
            } else {
                Entry<K, V> entry = this.current;
                this.current = entry != null ? entry.next : null;
            }
            return this.current;
        }
    }

    public SafeIterableMap() {
        super();
        this.iterators = new WeakHashMap<SupportRemove<K, V>, Boolean>();
        this.size = 0;
    }

    /**
     * Maps are equal when they have the same size and pairwise equal entries in the same order;
     * the same pairs in another order compare unequal.
     */
    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }

        if(!(other instanceof SafeIterableMap)) {
            return false;
        }

        if(this.size != (((SafeIterableMap)other)).size) {
            return false;
        }

        Iterator iterator = this.iterator();
        Iterator otherIterator = ((SafeIterableMap)other).iterator();
        while(true) {
            if((iterator.hasNext()) && (otherIterator.hasNext())) {
            }
            else {
                break;
            }

            Map.Entry entry = (Map.Entry) iterator.next();
            Object otherEntry = otherIterator.next();
            if((entry == null) && (otherEntry != null)) {
                return false;
            }

            if((entry != null) && !entry.equals(otherEntry)) {
                return false;
            }
        }

        if((iterator.hasNext()) || (otherIterator.hasNext())) {
            return false;
        }

        return true;
    }

    /**
     * Linear scan from head using the stored key's equals; the loop runs off the end and returns
     * null when no key matches.
     */
    public Entry<K, V> find(K key) {
        Entry<K, V> cur;
        for(cur = this.head; cur != null; cur = cur.next) {
            if(cur.key.equals(key)) {
                break;
            }
        }

        return cur;
    }

    /**
     * Sums the entry hashes, so equal maps, which hold equal entries in the same order, get equal
     * hash codes.
     */
    @Override
    public final int hashCode() {
        Iterator<Map.Entry<K, V>> iterator= this.iterator();
        int out = 0;
        while(iterator.hasNext()) {
            out += iterator.next().hashCode();
        }

        return out;
    }

    /**
     * Registering the iterator is what lets remove adjust it later; an iterator made any other way
     * would not be told about removals.
     */
    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(this.head, this.tail);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public final SafeIterableMap<K, V>.IteratorWithAdditions iteratorWithAdditions() {
        SafeIterableMap<K, V>.IteratorWithAdditions iterator = this.new IteratorWithAdditions();
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * Appends with no duplicate check; callers such as putIfAbsent must look the key up first.
     * With an empty list, the new entry becomes both head and tail.
     */
    public final Entry<K, V> appendEntry(K key, V value) {
        Entry entry = new Entry(key, value);
        ++this.size;
        if(this.tail == null) {
            this.head = entry;
            this.tail = this.head;
            return entry;
        }

        this.tail.next = entry;
        entry.prev = this.tail;
        this.tail = entry;
        return entry;
    }

    /**
     * Returns the existing value and leaves the map unchanged when the key is present, and returns
     * null after appending a new entry.
     */
    public V putIfAbsent(K key, V value) {
        Entry<K, V> entry = this.find(key);
        if(entry != null) {
            return entry.value;
        }

        this.appendEntry(key, value);
        return null;
    }

    /**
     * A missing key returns null and changes nothing.
     */
    public V remove(K key) {
        Entry<K, V> entry = this.find(key);
        if(entry == null) {
            return null;
        }

        --this.size;
        // Iterators are told before the links change, because their forward and nextNode steps
        // read the removed entry's prev and next.
        if(!this.iterators.isEmpty()) {
            for(Object observer: this.iterators.keySet()) {
                ((SupportRemove)observer).onRemove(entry);
            }
        }

        // For A<->B<->C, removing B sets A.next to C and C.prev to A; removing the first or last
        // entry moves head or tail instead.
        if(entry.prev != null) {
            entry.prev.next = entry.next;
        }else {
            this.head = entry.next;
        }

        if(entry.next != null) {
            entry.next.prev = entry.prev;
        }else {
            this.tail = entry.prev;
        }

        // Clearing the links detaches the removed entry, so a reference to it left outside the map
        // no longer leads back into the list.
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }

    /**
     * Renders entries in list order, for example [a=1, b=2]; an empty map gives [].
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> iterator = this.iterator();
        while(iterator.hasNext()) {
            sb.append((iterator.next()).toString());
            if(iterator.hasNext()) {
                sb.append(", ");
            }
        }

        sb.append("]");
        return sb.toString();
    }
}
