// Stand-in for Minecraft's world (the game is not served here): keeps block states and block entities.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    protected class_1937(boolean isClient) { this.field_9236 = isClient; }

    /** Named as fzPaint's mixin names it. Creates the block entity of a class_2343 block; air removes the block. */
    public boolean setBlockState(class_2338 pos, class_2680 state, int flags) {
        pos = pos.method_10062();
        class_2680 old = states.get(pos);
        // Every set drops the block entity, even for the same state, whereas the game keeps it and
        // returns false.
        blockEntities.remove(pos);
        if (state.method_26215()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            blockEntity.field_11863 = this;
            blockEntities.put(pos, blockEntity);
        }
        method_8413(pos, old, state, flags);
        return true;
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** Nothing listens in this world; the server world sends the change to its players. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    /** Spawn protection and the world border are not kept here, so every player may modify every position. */
    public boolean method_8505(class_1657 player, class_2338 pos) { return true; }

    public MinecraftServer method_8503() { return null; }
}
