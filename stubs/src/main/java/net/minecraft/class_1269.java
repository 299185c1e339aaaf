// Stand-in for Minecraft's action result (the game is not served here): success and pass.
package net.minecraft;

public enum class_1269 {
    /**
     * The game's result also has fail and consume.
     */
    field_5812, field_5811
}
