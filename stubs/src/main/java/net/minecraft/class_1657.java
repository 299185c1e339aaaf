// Stand-in for Minecraft's player (the game is not served here): only where the player stands.
package net.minecraft;

public abstract class class_1657 {
    /** Players join at the world spawn, (0.5, 64, 0.5) here. */
    public double x = 0.5, y = 64, z = 0.5;

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
