// Stand-in for Minecraft's vertex format and draw mode (the game is not served here).
package net.minecraft;

public class class_293 {
    public enum class_5596 {
        field_27382
    }
}
