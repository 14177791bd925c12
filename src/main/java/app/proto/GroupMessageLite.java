package app.proto;

import com.google.protobuf.MessageLite;

/**
 * Marks a message written as a group (between start- and end-group tags); FieldSet tests for it
 * when sizing a GROUP field.
 */
public interface GroupMessageLite extends MessageLite {
}
