// Stand-in for Minecraft's server (the game is not served here): worlds, a run directory, start and stop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final Path runDirectory;
    private final List<class_3218> worlds = new ArrayList<>();

    public MinecraftServer(Path runDirectory) { this.runDirectory = runDirectory; }

    public class_3218 createWorld() {
        class_3218 world = new class_3218(this);
        worlds.add(world);
        return world;
    }

    public Iterable<class_3218> method_3738() { return worlds; }

    public Path method_3831() { return runDirectory; }

    /** The game queues the task for the server thread; here every side runs on one thread. */
    public void execute(Runnable task) { task.run(); }

    public void start() { ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this); }

    /**
     * Unlike the real server, fires no server stopping or stopped events.
     */
    public void stop() {
        for (class_3218 world : worlds) {
            ServerWorldEvents.UNLOAD.invoker().onWorldUnload(this, world);
            world.close();
        }
    }
}
