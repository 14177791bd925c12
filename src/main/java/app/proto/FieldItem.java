package app.proto;

/**
 * The element type of ProtoMessage's repeated field; the shrinker left it no members.
 */
public final class FieldItem {
}
