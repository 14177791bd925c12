/*
 * Holds a message's protobuf field values in a SmallSortedMap keyed by field descriptors, and
 * computes their wire size with CodedOutputStream's size helpers. Sizing runs in layers:
 * computeFieldEntrySize handles message fields itself and passes the rest to computeFieldSize,
 * which calls computeElementSize for the tag and computeSingularSize for the payload.
 * isInitialized and clone walk the map's array entries before its overflow entries, while equals
 * and hashCode use only the map.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.LazyField;
import com.google.protobuf.MessageLite;
import com.google.protobuf.WireFormat.FieldType;
import com.google.protobuf.WireFormat.JavaType;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Field values of a message, keyed by their field descriptors.
 */
public final class FieldSet<T extends FieldDescriptorLite<T>> {

    // Shared immutable instance.
    public static final FieldSet DEFAULT_INSTANCE = new FieldSet(true);

    // True if the FieldSet and its fields cannot be modified.
    public boolean isImmutable;

    // True if iteration has to wrap the entries in a LazyEntryIterator.
    public boolean hasLazyFields;

    // The field values, keyed by descriptor.
    public final SmallSortedMap<T, Object> fields;

    // Construct a new FieldSet
    public FieldSet() {
        this.fields = new FieldMap(16);
    }

    // Makes this FieldSet fields immutable
    public FieldSet(boolean dummy) {
        this.fields = new FieldMap(0);
        this.makeImmutable();
        this.makeImmutable();
    }

    /**
     * Adds the tag size to the payload size; field numbers up to 15 have a 1-byte tag and 16
     * through 2047 a 2-byte tag, so an INT32 field 16 holding 1 takes 2 + 1 = 3 bytes.
     */
    public static int computeElementSize(final FieldType type, final int number, final Object value) {
        int size = CodedOutputStream.computeTagSize(number);
        if (type == FieldType.GROUP) {
            MessageLite valueMessageLite = (MessageLite) value;
            if (valueMessageLite instanceof GroupMessageLite) {
            } else {
            }
            // A group has no length prefix but is closed by an end tag as long as its start tag,
            // so the tag is counted twice; group field 5 with a 10-byte body gives 1 * 2 + 10 =
            // 12.
            size *= 2;
        }
        size += computeSingularSize(type, value);
        return size;
    }

    /**
     * Returns the payload size without the tag: fixed-width types give a constant, varint types
     * ask CodedOutputStream for the encoded length, and length-delimited types add a varint length
     * prefix. A value whose runtime class does not match the type fails with ClassCastException.
     */
    public static int computeSingularSize(final FieldType type, final Object value) {
        switch (type) {
            case DOUBLE:
                ((Double) value).doubleValue();
                return 8;
            case FLOAT:
                ((Float) value).floatValue();
                return 4;
            // INT64 and UINT64 share one varint sizing since both encode the long's bits
            // unchanged; -1 takes 10 bytes and 300 takes 2.
            case INT64:
                return CodedOutputStream.computeInt64SizeNoTag(((Long) value).longValue());
            case UINT64:
                return CodedOutputStream.computeInt64SizeNoTag(((Long) value).longValue());
            case INT32:
                return CodedOutputStream.computeInt32SizeNoTag(((Integer) value).intValue());
            case FIXED64:
                ((Long) value).longValue();
                return 8;
            case FIXED32:
                ((Integer) value).intValue();
                return 4;
            case BOOL:
                ((Boolean) value).booleanValue();
                return 1;
            case GROUP:
                return ((MessageLite) value).getSerializedSize();
            // Length-delimited: body size plus the varint of that size, so a 300-byte body needs a
            // 2-byte prefix, 302 in all. A LazyField is sized the same way through its own
            // getSerializedSize.
            case MESSAGE:
                int size;
                if (value instanceof LazyField) {
                    size = ((LazyField) value).getSerializedSize();
                    return size + CodedOutputStream.computeUInt32SizeNoTag(size);
                }
                size = ((MessageLite) value).getSerializedSize();
                return size + CodedOutputStream.computeUInt32SizeNoTag(size);
            // A ByteString is taken as already-encoded bytes; a String is measured by its UTF-8
            // length, which can exceed its char count.
            case STRING:
                if (value instanceof ByteString) {
                    return CodedOutputStream.computeBytesSizeNoTag((ByteString) value);
                }
                return CodedOutputStream.computeStringSizeNoTag((String) value);
            case BYTES:
                if (value instanceof ByteString) {
                    return CodedOutputStream.computeBytesSizeNoTag((ByteString) value);
                }
                // A raw byte array adds a varint prefix to its length, so 5 bytes become 6 and 200
                // bytes become 202.
                size = ((byte[]) value).length;
                return size + CodedOutputStream.computeUInt32SizeNoTag(size);
            case UINT32:
                return CodedOutputStream.computeUInt32SizeNoTag(((Integer) value).intValue());
            case SFIXED32:
                ((Integer) value).intValue();
                return 4;
            case SFIXED64:
                ((Long) value).longValue();
                return 8;
            // Zigzag encoding keeps small negatives short: -1 maps to 1 and takes 1 byte, against
            // 10 bytes as INT32.
            case SINT32:
                return CodedOutputStream.computeSInt32SizeNoTag(((Integer) value).intValue());
            case SINT64:
                return CodedOutputStream.computeSInt64SizeNoTag(((Long) value).longValue());
            // Enum values may arrive as EnumLite constants or plain Integer numbers; both are
            // sized as INT32, so a negative number takes 10 bytes.
            case ENUM:
                if (value instanceof EnumLite) {
                    return CodedOutputStream.computeInt32SizeNoTag(((EnumLite) value).getNumber());
                }
                return CodedOutputStream.computeInt32SizeNoTag(((Integer) value).intValue());
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
    }

    // Deep-copy any objects in the provided object.
    public static Object copyValue(Object value) {
        // Builders are built so the set holds a finished message instead of a builder the caller
        // can still change, and byte arrays are copied for the same reason; other values are
        // returned as they are.
        if (value instanceof MessageLite.Builder) {
            return ((MessageLite.Builder) value).build();
        } else if (value instanceof byte[])  {
            byte[] copy = new byte[((byte[]) value).length];
            System.arraycopy(value, 0, copy, 0, ((byte[]) value).length);
            return copy;
        }
        return value;
    }

    /**
     * Checks whether all message fields in this FieldSet are initialized.
     */
    public boolean isInitialized() {
        // Returns false at the first failing entry; an empty set counts as initialized.
        for (int i = 0; i < this.fields.getNumArrayEntries(); i++) {
            if (!isFieldInitialized(this.fields.getArrayEntryAt(i))) {
                return false;
            }
        }
        for (Map.Entry<T, Object> entry : this.fields.getOverflowEntries()) {
            if (!isFieldInitialized(entry)) {
                return false;
            }
        }
        return true;
    }

    // Returns whether the field in the provided field entry is initialized.
    public static <T extends FieldDescriptorLite<T>> boolean isFieldInitialized(
            Map.Entry<T, Object> entry) {
        T descriptor = entry.getKey();
        if (descriptor.getLiteType() == JavaType.MESSAGE) {
            descriptor.validate();
            Object value = entry.getValue();
            // A LazyField counts as initialized without being checked, and a value that is neither
            // a message nor a LazyField throws IllegalArgumentException.
            if (!(value instanceof MessageLite)) {
                if (!(value instanceof LazyField)) {
                    throw new IllegalArgumentException(
                            "Wrong object type used with protocol message reflection.");
                }
                return true;
            }
            if (!((MessageLite) value).isInitialized()) {
                return false;
            }
        }
        return true;
    }

    // Clones the FieldSet. The resulting FieldSet's fields are mutable.
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Object clone() {
        FieldSet<T> clone = new FieldSet<>();
        for (int i = 0; i < this.fields.getNumArrayEntries(); i++) {
            Map.Entry<T, Object> entry = this.fields.getArrayEntryAt(i);
            clone.setField(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<T, Object> entry : this.fields.getOverflowEntries()) {
            clone.setField(entry.getKey(), entry.getValue());
        }
        // Carries over hasLazyFields so the clone's iterator wraps entries the same way;
        // isImmutable stays false.
        clone.hasLazyFields = this.hasLazyFields;
        return clone;
    }

    // Returns the stored value of a field; lazy values are not supported.
    public Object getField(final T descriptor) {
        Object o = this.fields.get(descriptor);
        if (o instanceof LazyField) {
            throw new NoSuchMethodError();
        }
        return o;
    }

    // Checks the descriptor and the value of a field; storing it is not supported.
    public void setField(final T descriptor, Object value) {
        descriptor.validate();
        verifyType(descriptor, value);
        throw null;
    }

    // Two field sets are equal when their fields are equal.
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(final Object o) {
        // The type check comes first, so null and other classes give false; after the identity
        // shortcut only the field maps are compared, so isImmutable and hasLazyFields do not
        // affect equality.
        if (!(o instanceof FieldSet)) {
            return false;
        }

        if (this == o) {
            return true;
        }
        final FieldSet<T> other = (FieldSet<T>) o;
        return this.fields.equals(other.fields);
    }

    /**
     * Make this FieldSet immutable from this point forward. This step is irreversible.
     */
    public void makeImmutable() {
        if (this.isImmutable) {
            return;
        }
        this.fields.makeImmutable();
        this.isImmutable = true;
    }

    // Iterates over all field entries.
    public Iterator<Map.Entry<T, Object>> iterator() {
        if (this.hasLazyFields) {
            return new LazyEntryIterator<>(this.fields.entrySet().iterator());
        }
        return this.fields.entrySet().iterator();
    }

    // Merges a single field into this FieldSet.
    public void mergeField(Map.Entry<T, Object> entry) {
        T descriptor = entry.getKey();
        Object otherValue = entry.getValue();
        if (otherValue instanceof LazyField) {
            throw new NoSuchMethodError();
        }
        descriptor.validate();
        if (descriptor.getLiteType() == JavaType.MESSAGE) {
            Object value = getField(descriptor);
            if (value == null) {
                this.fields.put(descriptor, copyValue(otherValue));
            } else {
                // Merge the messages.
                MessageLite merged;
                if (value instanceof MessageLite.Builder) {
                    MessageLite.Builder otherBuilder = (MessageLite.Builder) otherValue;
                    merged = descriptor.getMessageDefaultInstance();
                } else {
                    // The current message's fresh builder has the incoming message merged in
                    // through the descriptor, and the built result replaces the stored value.
                    merged = descriptor.mergeFrom(
                            ((MessageLite) value).newBuilderForType(),
                            (MessageLite) otherValue).build();
                }
                this.fields.put(descriptor, merged);
            }
        } else {
            // Non-message fields are replaced, not combined, so the incoming value wins; a byte
            // array is stored as a copy.
            this.fields.put(descriptor, copyValue(otherValue));
        }
    }

    // Compute the hash code of the fields in FieldSet.
    @Override
    public int hashCode() {
        return this.fields.hashCode();
    }

    // Checks that the value is not null; no field type is accepted.
    public static void verifyType(final FieldDescriptorLite<?> descriptor, final Object value) {
        descriptor.prepare();
        Objects.requireNonNull(value);
        throw null;
    }

    // Returns the serialized size of the entry, using the message-set layout for message fields.
    public static int computeFieldEntrySize(final Map.Entry entry) {
        final FieldDescriptorLite descriptor = (FieldDescriptorLite) entry.getKey();
        final Object value = entry.getValue();
        if (descriptor.getLiteType() == JavaType.MESSAGE) {
            descriptor.validate();
            descriptor.checkPacked();
            final MessageLite message;
            if (value instanceof LazyField) {
                descriptor.isRepeated();
                LazyField field = (LazyField) value;
                // Overhead is computeUInt32SizeNoTag(8) = 1, doubled to 2 by the shift, plus
                // computeUInt32Size(2, number), a 1-byte tag and the field number as a varint,
                // plus computeUInt32SizeNoTag(24) = 1. For field 100 that is 2 + 2 + 1 = 5, and a
                // 300-byte body adds 302, giving 307.
                int size = CodedOutputStream.computeUInt32SizeNoTag(8);
                size = size << 1;
                size += CodedOutputStream.computeUInt32Size(2, descriptor.getNumber());
                size += CodedOutputStream.computeUInt32SizeNoTag(24);
                int lazySize = field.getSerializedSize();
                return lazySize + CodedOutputStream.computeUInt32SizeNoTag(lazySize) + size;
            } else {
                descriptor.isRepeated();
                message = (MessageLite) value;
                int size = CodedOutputStream.computeUInt32SizeNoTag(8);
                size = size << 1;
                size += CodedOutputStream.computeUInt32Size(2, descriptor.getNumber());
                size += CodedOutputStream.computeUInt32SizeNoTag(24);
                int actualSize = message.getSerializedSize();
                return actualSize + CodedOutputStream.computeUInt32SizeNoTag(actualSize) + size;
            }
        }
        return computeFieldSize(descriptor, value);
    }

    // Returns the serialized size of the given field value.
    public static int computeFieldSize(final FieldDescriptorLite<?> descriptor, final Object value) {
        descriptor.prepare();
        descriptor.isRepeated();

        descriptor.validate();
        // Type and number give tag plus payload; an INT32 field 3 holding 150 is 1 tag byte and 2
        // value bytes, so 3.
        return computeElementSize(descriptor.getFieldType(), descriptor.getNumber(), value);
    }
}
