/*
 * Orders Integer elements by passing each pair, with the stored buffer, to the stored table's
 * keysCompare, so sorts can use that table's key order.
 */
package com.google.flatbuffers;

import java.nio.ByteBuffer;
import java.util.Comparator;

/**
 * Lives in flatbuffers' own package because Table.keysCompare is protected.
 */
public final class TableKeyComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Any element that is not an Integer throws ClassCastException here.
        Integer key1 = (Integer) obj1;
        Integer key2 = (Integer) obj2;
        return table.keysCompare(key1, key2, buffer);
    }

    public final Table table;
    public final ByteBuffer buffer;
    public TableKeyComparator(Table table, ByteBuffer buffer) {
        this.table = table;
        this.buffer = buffer;
    }
}
