/*
 * List interface for protobuf repeated fields with unmodifiable views, mutable copies and raw
 * access.
 */
package app.proto;

import com.google.protobuf.ByteString;

import java.util.List;

public interface ProtobufList extends List {

    List<?> asUnmodifiable();

    ProtobufList mutableCopy();

    void addBytes(ByteString bytes);

    Object getRaw(int index);
}
