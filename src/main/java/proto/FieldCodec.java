package proto;

/**
 * A stateless singleton that AppUtils keeps as FIELD_CODEC. Nothing reads it, so it has no members.
 */
public final class FieldCodec {
}
