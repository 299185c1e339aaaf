// Stand-in for Minecraft's basic packet codecs (the game is not served here): byte and int.
package net.minecraft;

public class class_9135 {
    public static final class_9139<class_9129, Byte> field_48548 = class_9139.method_56438((v, buf) -> buf.writeByte(v), class_9129::readByte);
    public static final class_9139<class_9129, Integer> field_49675 = class_9139.method_56438((v, buf) -> buf.writeInt(v), class_9129::readInt);
}
