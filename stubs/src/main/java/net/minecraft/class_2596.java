// Stand-in for Minecraft's packet (the game is not served here).
package net.minecraft;

public interface class_2596 {
}
