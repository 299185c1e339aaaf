// Stand-in for Minecraft's block render type (the game is not served here).
package net.minecraft;

public enum class_2464 {
    field_11458
}
