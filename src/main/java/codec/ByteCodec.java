package codec;

/**
 * A stateless singleton that AppUtils keeps as BYTE_CODEC. Nothing reads it, so it has no members.
 */
public final class ByteCodec {
}
