/*
 * Mod entry point that registers blocks, items and server packet receivers, then ties paint
 * persistence to the server lifecycle: once the server has started, stored paint is loaded for
 * each world in the server's world list, and a world's paint is written out whenever that world
 * unloads.
 */
package test.fry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import test.fry.network.PainterNetworking;
import test.fry.paint.PaintPersistence;
import test.fry.registry.ModBlocks;
import test.fry.registry.ModItems;

public class Fry implements ModInitializer {
    /**
     * Also names the logger, so this mod's log lines carry the same id.
     */
    public static final String MOD_ID = "fzpaint";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Register our content
        ModBlocks.registerAll();
        ModItems.registerAll();

        // Register server-side packet receivers
        PainterNetworking.registerServerReceivers();

        // Persistence: load on server start, save when a world unloads
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            for (class_3218 world : server.method_3738()) {
                // Load stored paint data for each world
                PaintPersistence.loadFromFile(world);
            }
        });

        ServerWorldEvents.UNLOAD.register((server, world) ->
            PaintPersistence.saveToFile(world)
        );

        LOGGER.info("fzPaint mod initialized");
    }
}
