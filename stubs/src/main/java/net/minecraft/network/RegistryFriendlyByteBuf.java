// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer that payloads
// are written to and read back from.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int readerIndex;

    public void writeByte(int value) {
        bytes.put((byte) value);
    }

    public byte readByte() {
        return bytes.get(readerIndex++);
    }

    public void writeFloat(float value) {
        bytes.putFloat(value);
    }

    public float readFloat() {
        float value = bytes.getFloat(readerIndex);
        readerIndex += Float.BYTES;
        return value;
    }

    public int writtenBytes() {
        return bytes.position();
    }
}
