// Stand-in for Minecraft's map colour (the game is not served here).
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16022 = new class_3620();
}
