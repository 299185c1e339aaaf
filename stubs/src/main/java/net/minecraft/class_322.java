// Stand-in for Minecraft's block colour provider (the game is not served here).
package net.minecraft;

public interface class_322 {
    int method_1697(class_2680 state, class_1937 world, class_2338 pos, int tintIndex);
}
