package app.proto;

import java.util.List;

public interface ProtobufList extends List {

    List<?> asUnmodifiable();

    ProtobufList mutableCopy();

    void addBytes(ByteSequence bytes);

    Object getRaw(int index);
}
