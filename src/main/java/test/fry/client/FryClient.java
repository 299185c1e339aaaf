/*
 * Client setup for showing and syncing paint. It registers an empty block-entity renderer, and a
 * block color provider that maps each model face's tint index to that face's flat color. It also
 * registers two packet receivers that apply server pixel and whole-face updates to the client's
 * PaintStorage, and a world render hook that draws the pixel overlay after entities.
 */
package test.fry.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_638;

import test.fry.block.entity.PaintableBlockEntity;
import test.fry.client.overlay.PaintOverlayRenderer;
import test.fry.network.PainterNetworking;
import test.fry.paint.PaintData;
import test.fry.paint.PaintStorage;
import test.fry.registry.ModBlocks;

public class FryClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register block entity renderer
        BlockEntityRendererRegistry.register(ModBlocks.PAINTABLE_BLOCK_ENTITY_TYPE, PaintableBlockEntityRenderer::new);
        
        // Register color provider for the paintable block
        // This tells Minecraft how to tint the block's faces by tintindex (0..5 for six faces)
        ColorProviderRegistry.BLOCK.register((state, world, pos, tintIndex) -> {
            // Without a world or position there is no block entity to read, so the face is left
            // untinted.
            if (world == null || pos == null) return 0xFFFFFFFF;
            class_2586 be = world.method_8321(pos);
            if (be instanceof PaintableBlockEntity pbe) {
                // The block model's tint indices must follow this order: 0 north, 1 south, 2 west,
                // 3 east, 4 up, 5 down.
                class_2350 face = switch (tintIndex) {
                    case 0 -> class_2350.field_11043;
                    case 1 -> class_2350.field_11035;
                    case 2 -> class_2350.field_11039;
                    case 3 -> class_2350.field_11034;
                    case 4 -> class_2350.field_11036;
                    case 5 -> class_2350.field_11033;
                    default -> null;
                };
                if (face != null) {
                    // A face drawn in pixels gets a white tint so the overlay's colors show
                    // unchanged; otherwise its flat color tints it, e.g. 0x80FF0000 becomes
                    // 0xFF0000 once alpha is dropped.
                    int argb = pbe.isFaceUsingPixels(face) ? 0xFFFFFFFF : pbe.getFaceColor(face);
                    // Convert ARGB to RGB for the color provider: ignore alpha
                    return argb & 0x00FFFFFF;
                }
            }
            return 0xFFFFFF; // white
        }, ModBlocks.PAINTABLE_BLOCK);
        
        // Register network handler to receive pixel updates from server
        ClientPlayNetworking.registerGlobalReceiver(PainterNetworking.SyncPixelPayload.ID, (payload, context) -> {
            // Packets built for another protocol version are dropped before touching any state.
            if (payload.version() != PainterNetworking.VERSION) return;
            // Handling moves onto the client thread because the network thread must not touch the
            // world.
            context.client().execute(() -> {
                class_638 world = context.client().field_1687;
                if (world == null) return;
                class_2586 be = world.method_8321(payload.pos());
                if (be instanceof PaintableBlockEntity pbe) {
                    // The mask keeps coordinates in 0..255, e.g. a value of -1 becomes 255.
                    pbe.setPixel(payload.face(), payload.x() & 0xFF, payload.y() & 0xFF, payload.argb());
                }
                // Also update client-side PaintData
                PaintData data = PaintStorage.getOrCreate(payload.pos());
                data.setPixel(payload.face(), payload.x() & 0xFF, payload.y() & 0xFF, payload.argb());
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(PainterNetworking.SyncFacePayload.ID, (payload, context) -> {
            if (payload.version() != PainterNetworking.VERSION) return;
            context.client().execute(() -> {
                PaintData data = PaintStorage.getOrCreate(payload.pos());
                // Replaces a whole face at once without consulting the block entity, so it applies
                // even if none exists yet on the client.
                data.setPixelsForFace(payload.face(), payload.pixels());
            });
        });
        
        // Register world render event for block model overlay
        WorldRenderEvents.AFTER_ENTITIES.register((context) -> PaintOverlayRenderer.renderAll(context.consumers()));
    }
}
