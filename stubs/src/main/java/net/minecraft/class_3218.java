// Stand-in for Minecraft's server world (the game is not served here).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    public List<class_3222> method_18456() { return players; }

    /** The game writes the world's chunks here; this stand-in keeps them in memory only. */
    public void save() {}

    public void close() {}

    /** Sends the block and its block entity's update packet to every player's client world, as chunk sync does. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 blockEntity = method_8321(pos);
        class_2596 packet = blockEntity == null ? null : blockEntity.method_38235();
        for (class_3222 player : players) {
            class_638 world = player.client.field_1687;
            world.setBlockState(pos, newState, flags);
            if (packet instanceof class_2622 update && world.method_8321(pos) != null) {
                world.method_8321(pos).method_11014(update.nbt(), null);
            }
        }
    }
}
