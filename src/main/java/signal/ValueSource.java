/*
 * Callers keep offset and length inside bytes; the result is a separate array of length elements.
 */
package signal;

/**
 * Implemented by AppUtils: copies a range of bytes into a new array.
 */
public interface ValueSource {
    byte[] copyBytes(byte[] bytes, int offset, int length);
}
