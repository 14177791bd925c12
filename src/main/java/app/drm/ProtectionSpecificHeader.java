package app.drm;

import encoding.ByteFormatter;

import androidx.fragment.app.j0_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public abstract class ProtectionSpecificHeader {
    public static HashMap cache = new HashMap();

    @Override
    public final boolean equals(java.lang.Object other) {
        throw new RuntimeException("somebody called equals on me but that's not supposed to happen.");
    }

    public abstract ByteBuffer getData();

    public abstract void parse(ByteBuffer buffer);

    @Override
    public final java.lang.String toString() {
        StringBuilder sb = j0_2.b("ProtectionSpecificHeader", "{data=");
        ByteBuffer byteBuffer = this.getData().duplicate();
        ((Buffer) byteBuffer).rewind();
        byte[] data = new byte[byteBuffer.limit()];
        byteBuffer.get(data);
        return sb.append(ByteFormatter.format(data, 0)).append('}').toString();
    }
}
