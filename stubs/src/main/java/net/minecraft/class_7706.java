// Stand-in for Minecraft's creative tabs (the game is not served here): the Tools tab's key.
package net.minecraft;

public class class_7706 {
    public static final class_2960 field_41060 = class_2960.method_60655("minecraft", "tools_and_utilities");
}
