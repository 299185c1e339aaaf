// Stand-in for Minecraft's vertex formats (the game is not served here).
package net.minecraft;

public class class_290 {
    public static final class_293 field_21468 = new class_293();
}
