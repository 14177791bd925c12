package proto;

/**
 * A stateless singleton that AppUtils keeps as FIELD_SCHEMA. Nothing reads it, so it has no members.
 */
public final class FieldSchema {
}
