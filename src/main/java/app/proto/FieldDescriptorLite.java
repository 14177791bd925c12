/*
 * Declares what FieldSet needs about one field: its Java and wire types, number, repetition and
 * message default, with validate, prepare and checkPacked hooks and a merge for message values.
 * compareTo fixes the order in which fields are stored.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.WireFormat.FieldType;
import com.google.protobuf.WireFormat.JavaType;

/**
 * Describes one field of a FieldSet. FieldSet keeps its fields sorted by descriptor, hence
 * Comparable.
 */
public interface FieldDescriptorLite<T extends FieldDescriptorLite<T>> extends Comparable<T> {
    JavaType getLiteType();

    /** The wire type, which sizes the field's values. */
    FieldType getFieldType();

    /** The field number, written in each value's tag. */
    int getNumber();

    void validate();

    void prepare();

    void checkPacked();

    /**
     * When true, FieldMap casts the field's value to a List.
     */
    boolean isRepeated();

    MessageLite getMessageDefaultInstance();

    /** Merges {@code from} into the builder {@code to} and returns the builder. */
    MessageLite.Builder mergeFrom(MessageLite.Builder to, MessageLite from);
}
