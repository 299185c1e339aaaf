// Stand-in for Minecraft's block-entity ticker (the game is not served here); this world never ticks.
package net.minecraft;

public interface class_5558<T extends class_2586> {
}
