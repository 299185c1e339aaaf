// Stand-in for Minecraft's vertex consumer (the game is not served here).
package net.minecraft;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_60803(int light);
}
