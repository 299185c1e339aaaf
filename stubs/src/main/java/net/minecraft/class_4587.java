// Stand-in for Minecraft's matrix stack (the game is not served here).
package net.minecraft;

public class class_4587 {
}
