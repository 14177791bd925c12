/*
 * Specialises SmallSortedMap to field descriptors so that freezing it also wraps every repeated
 * field's list. It walks the array entries and then the overflow entries before setting the
 * immutable flag.
 */
package app.proto;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The field map of a FieldSet: making it immutable also makes the lists of repeated fields
 * unmodifiable.
 */
public class FieldMap<T extends FieldDescriptorLite<T>> extends SmallSortedMap<T, Object> {
    public FieldMap(int arraySize) {
        super(arraySize);
    }

    @Override
    public void makeImmutable() {
        // Skipped once frozen, so repeat calls do not wrap the lists again.
        if (!isImmutable()) {
            for (int i = 0; i < getNumArrayEntries(); i++) {
                makeListUnmodifiable(getArrayEntryAt(i));
            }
            for (Map.Entry<T, Object> entry : getOverflowEntries()) {
                makeListUnmodifiable(entry);
            }
        }
        super.makeImmutable();
    }

    private static <T extends FieldDescriptorLite<T>> void makeListUnmodifiable(Map.Entry<T, Object> entry) {
        if (entry.getKey().isRepeated()) {
            // A repeated key's value must be a List, or the cast throws ClassCastException.
            entry.setValue(Collections.unmodifiableList((List<?>) entry.getValue()));
        }
    }
}
