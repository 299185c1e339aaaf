// Stand-in for Minecraft's packet buffer (the game is not served here): bytes written, then read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_9129 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int read;

    public void writeByte(int b) { out.write(b); }

    public byte readByte() {
        if (in == null) in = out.toByteArray();
        return in[read++];
    }

    public void writeInt(int v) { for (int shift = 24; shift >= 0; shift -= 8) writeByte(v >>> shift); }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public void writeLong(long v) { writeInt((int) (v >>> 32)); writeInt((int) v); }

    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }

    /** Seven bits a byte, low bits first; the top bit says another byte follows. */
    public void method_10804(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        writeByte(v);
    }

    /**
     * No five-byte limit here, unlike Minecraft, which throws on a longer VarInt.
     */
    public int method_10816() {
        int v = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }
}
