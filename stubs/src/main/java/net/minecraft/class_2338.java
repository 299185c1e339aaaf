// Stand-in for Minecraft's block position (the game is not served here): only what fzPaint and the host's part call.
package net.minecraft;

public class class_2338 {
    public static final class_9139<class_9129, class_2338> field_48404 =
            class_9139.method_56438((pos, buf) -> buf.writeLong(pos.method_10063()), buf -> method_10092(buf.readLong()));

    private final int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    /** Packs x and z into 26 bits each and y into the low 12 bits. */
    public long method_10063() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** Positions here are never mutable, so this is already the immutable copy. */
    public class_2338 method_10062() { return this; }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return Long.hashCode(method_10063()); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
