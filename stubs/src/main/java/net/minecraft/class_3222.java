// Stand-in for Minecraft's server player (the game is not served here); each plays on one client.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final class_3218 world;
    /** The client at the other end of this player's connection. */
    public final class_310 client;

    public class_3222(class_3218 world, class_310 client) {
        this.world = world;
        this.client = client;
        client.player = this;
        world.method_18456().add(this);
    }

    public MinecraftServer method_5682() { return world.method_8503(); }
    public class_1937 method_37908() { return world; }
    public class_3218 method_51469() { return world; }
}
