// Stand-in for Minecraft's direction (the game is not served here): the six faces in the game's id order.
package net.minecraft;

public enum class_2350 {
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;

    public static final class_9139<class_9129, class_2350> field_48450 =
            class_9139.method_56438((dir, buf) -> buf.method_10804(dir.method_10146()), buf -> values()[buf.method_10816()]);

    public int method_10146() { return ordinal(); }
}
