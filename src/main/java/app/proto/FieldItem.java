package app.proto;

/**
 * The element type of ProtoMessage's repeated field.
 */
public final class FieldItem {
}
