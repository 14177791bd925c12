/*
 * Base type for a header whose payload a subclass fills through parse and exposes through getData.
 * toString prints that payload as hex, and equals throws on every call.
 */
package app.drm;

import com.coremedia.iso.Hex;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public abstract class ProtectionSpecificHeader {
    public static HashMap cache = new HashMap();

    @Override
    public final boolean equals(Object other) {
        throw new RuntimeException("somebody called equals on me but that's not supposed to happen.");
    }

    public abstract ByteBuffer getData();

    public abstract void parse(ByteBuffer buffer);

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProtectionSpecificHeader").append("{data=");
        // The duplicate has its own position, so rewinding it and reading bytes 0 up to the limit
        // copies the whole payload without moving the position of the buffer that getData
        // returned.
        ByteBuffer byteBuffer = this.getData().duplicate();
        ((Buffer) byteBuffer).rewind();
        byte[] data = new byte[byteBuffer.limit()];
        byteBuffer.get(data);
        return sb.append(Hex.encodeHex(data, 0)).append('}').toString();
    }
}
