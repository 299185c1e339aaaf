// Stand-in for Minecraft's item usage context (the game is not served here): an item used on a block face.
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_2338 pos;
    private final class_2350 side;

    public class_1838(class_1937 world, class_2338 pos, class_2350 side) { this.world = world; this.pos = pos; this.side = side; }

    public class_1937 method_8045() { return world; }
    public class_2338 method_8037() { return pos; }
    public class_2350 method_8038() { return side; }
}
