// Stand-in for Minecraft's registry lookup (the game is not served here); nothing here reads it.
package net.minecraft;

public interface class_7225 {
    interface class_7874 extends class_7225 {
    }
}
