/*
 * Wraps another entry iterator and replaces each LazyField value with its getValue result, passing
 * all other entries through unchanged, so a caller walking the fields never meets a LazyField.
 */
package app.proto;

import com.google.protobuf.LazyField;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Walks the entries of a FieldSet that holds lazy fields, handing each lazy value out parsed.
 */
public class LazyEntryIterator<T> implements Iterator<Map.Entry<T, Object>> {
    private final Iterator<Map.Entry<T, Object>> iterator;

    public LazyEntryIterator(Iterator<Map.Entry<T, Object>> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Map.Entry<T, Object> next() {
        Map.Entry<T, Object> entry = iterator.next();
        if (entry.getValue() instanceof LazyField) {
            // A new immutable entry is returned, so the map still holds the LazyField and setValue
            // on this entry throws.
            return new AbstractMap.SimpleImmutableEntry<>(entry.getKey(), ((LazyField) entry.getValue()).getValue());
        }
        return entry;
    }
}
