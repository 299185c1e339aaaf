/*
 * Defines five versioned payload types for block painting, registers their codecs, and handles the
 * three that clients send. On the network thread, each handler drops packets whose version
 * differs, and the pixel handler also drops out-of-range coordinates. The remaining work is queued
 * onto the server thread, where canPaint checks distance, permission and block entity type before
 * applyPixel, applyFace or clearFace changes the PaintData in PaintStorage. The result goes to
 * every other player in the same world as a SyncPixelPayload or SyncFacePayload, and the sender
 * gets nothing back.
 */
package test.fry.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import test.fry.block.entity.PaintableBlockEntity;
import test.fry.paint.PaintData;
import test.fry.paint.PaintStorage;

public class PainterNetworking {

    /**
     * Every payload carries this byte and every receiver drops packets whose byte differs, so
     * changing it stops clients that send the old value from painting.
     */
    public static final byte VERSION = 1;

    // pixels per edge of a block face
    private static final int FACE_SIZE = 16;

    // var-int length followed by var-int elements
    private static final class_9139<class_9129, int[]> INT_ARRAY =
            class_9139.method_56438(
                    (value, buf) -> {
                        buf.method_10804(value.length);
                        for (int i : value) {
                            buf.method_10804(i);
                        }
                    },
                    buf -> {
                        // Reads back in the order written: the length first, then that many
                        // values.
                        int len = buf.method_10816();
                        int[] arr = new int[len];
                        for (int i = 0; i < len; i++) {
                            arr[i] = buf.method_10816();
                        }
                        return arr;
                    }
            );

    /**
     * A server-to-client copy of one pixel change, with fields in the same order as PixelPayload;
     * x and y travel as signed bytes, which the server handler reads with & 0xFF.
     */
    public record SyncPixelPayload(byte version, class_2338 pos, class_2350 face, byte x, byte y, int argb) implements class_8710 {
        public static final class_8710.class_9154<SyncPixelPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("fzpaint", "sync_pixel"));
        public static final class_9139<class_9129, SyncPixelPayload> CODEC =
                class_9139.method_58025(class_9135.field_48548, SyncPixelPayload::version,
                        class_2338.field_48404, SyncPixelPayload::pos,
                        class_2350.field_48450, SyncPixelPayload::face,
                        class_9135.field_48548, SyncPixelPayload::x,
                        class_9135.field_48548, SyncPixelPayload::y,
                        class_9135.field_49675, SyncPixelPayload::argb,
                        SyncPixelPayload::new);
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * A client request to set one pixel; the codec writes version, pos, face, x, y and argb in
     * that order, and both ends must use the same order.
     */
    public record PixelPayload(byte version, class_2338 pos, class_2350 face, byte x, byte y, int argb) implements class_8710 {
        public static final class_8710.class_9154<PixelPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("fzpaint", "set_pixel"));
        public static final class_9139<class_9129, PixelPayload> CODEC =
                class_9139.method_58025(class_9135.field_48548, PixelPayload::version,
                        class_2338.field_48404, PixelPayload::pos,
                        class_2350.field_48450, PixelPayload::face,
                        class_9135.field_48548, PixelPayload::x,
                        class_9135.field_48548, PixelPayload::y,
                        class_9135.field_49675, PixelPayload::argb,
                        PixelPayload::new);
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * A client request to fill a whole face with one color.
     */
    public record ApplyFacePayload(byte version, class_2338 pos, class_2350 face, int argb) implements class_8710 {
        public static final class_8710.class_9154<ApplyFacePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("fzpaint", "apply_face"));
        public static final class_9139<class_9129, ApplyFacePayload> CODEC =
                class_9139.method_56905(
                        class_9135.field_48548, ApplyFacePayload::version,
                        class_2338.field_48404, ApplyFacePayload::pos,
                        class_2350.field_48450, ApplyFacePayload::face,
                        class_9135.field_49675, ApplyFacePayload::argb,
                        ApplyFacePayload::new
                );
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * A client request to wipe a face; it has no color field, so its codec takes three fields.
     */
    public record ClearFacePayload(byte version, class_2338 pos, class_2350 face) implements class_8710 {
        public static final class_8710.class_9154<ClearFacePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("fzpaint", "clear_face"));
        public static final class_9139<class_9129, ClearFacePayload> CODEC =
                class_9139.method_56436(
                        class_9135.field_48548, ClearFacePayload::version,
                        class_2338.field_48404, ClearFacePayload::pos,
                        class_2350.field_48450, ClearFacePayload::face,
                        ClearFacePayload::new
                );
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Carries a face's full pixel array to other players. Each value goes through INT_ARRAY as a
     * var-int, so a color with the top alpha bit set, such as 0xFF000000, is negative and takes
     * five bytes. A full 256-pixel face is therefore at most 1280 bytes plus the length.
     */
    public record SyncFacePayload(byte version, class_2338 pos, class_2350 face, int[] pixels) implements class_8710 {
        public static final class_8710.class_9154<SyncFacePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("fzpaint", "sync_face"));
        public static final class_9139<class_9129, SyncFacePayload> CODEC =
                class_9139.method_56905(
                        class_9135.field_48548, SyncFacePayload::version,
                        class_2338.field_48404, SyncFacePayload::pos,
                        class_2350.field_48450, SyncFacePayload::face,
                        INT_ARRAY, SyncFacePayload::pixels,
                        SyncFacePayload::new
                );
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Registers the two server-to-client and three client-to-server payload types with their
     * codecs, then one receiver for each client-to-server type. It has to run before any of these
     * payloads is sent or received.
     */
    public static void registerServerReceivers() {
        PayloadTypeRegistry.playC2S().register(PixelPayload.ID, PixelPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncPixelPayload.ID, SyncPixelPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ApplyFacePayload.ID, ApplyFacePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ClearFacePayload.ID, ClearFacePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncFacePayload.ID, SyncFacePayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(PixelPayload.ID, (payload, context) -> {
            // Cheap checks run on the network thread before anything is queued for the server
            // thread.
            if (payload.version() != VERSION) {
                return;
            }
            // Masking reads the bytes as 0–255, so a byte of -1 becomes 255 and is rejected, and
            // only 0 to 15 pass.
            if ((payload.x() & 0xFF) >= FACE_SIZE || (payload.y() & 0xFF) >= FACE_SIZE) {
                return;
            }
            MinecraftServer server = context.player().method_5682();
            if (server == null) {
                return;
            }
            // World access, canPaint and the PaintStorage change all run later on the server
            // thread rather than the network thread.
            server.execute(() -> {
                if (!canPaint(context.player(), payload.pos())) {
                    return;
                }
                applyPixel(context.player().method_37908(), payload.pos(), payload.face(),
                    payload.x() & 0xFF, payload.y() & 0xFF, payload.argb());
                // The sync reuses the raw bytes, which were already range-checked above.
                broadcast(context.player(),
                        new SyncPixelPayload(VERSION, payload.pos(), payload.face(), payload.x(), payload.y(), payload.argb()));
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ApplyFacePayload.ID, (payload, context) -> {
            if (payload.version() != VERSION) {
                return;
            }
            MinecraftServer server = context.player().method_5682();
            if (server == null) {
                return;
            }
            server.execute(() -> {
                if (!canPaint(context.player(), payload.pos())) {
                    return;
                }
                applyFace(context.player().method_37908(), payload.pos(), payload.face(), payload.argb());
                // Reads the face's pixels back after the change, indexed by the face's
                // method_10146, and sends the whole array so other clients replace that face.
                PaintData data = PaintStorage.get(payload.pos());
                if (data != null) {
                    broadcast(context.player(),
                            new SyncFacePayload(VERSION, payload.pos(), payload.face(), data.getPixels()[payload.face().method_10146()]));
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ClearFacePayload.ID, (payload, context) -> {
            if (payload.version() != VERSION) {
                return;
            }
            MinecraftServer server = context.player().method_5682();
            if (server == null) {
                return;
            }
            server.execute(() -> {
                if (!canPaint(context.player(), payload.pos())) {
                    return;
                }
                // A cleared face is synced the same way as a filled one, as its full pixel array.
                clearFace(context.player().method_37908(), payload.pos(), payload.face());
                PaintData data = PaintStorage.get(payload.pos());
                if (data != null) {
                    broadcast(context.player(),
                            new SyncFacePayload(VERSION, payload.pos(), payload.face(), data.getPixels()[payload.face().method_10146()]));
                }
            });
        });
    }

    // only a paintable block that the player can reach (8 blocks, as for containers) and may modify
    private static boolean canPaint(class_3222 player, class_2338 pos) {
        class_1937 world = player.method_37908();
        // method_5649 gives a squared distance to the block center, hence 64 = 8². A player 6
        // blocks east and 5 up scores 61 and may paint, while one 6 east and 6 up scores 72 and
        // may not.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0
                && world.method_8505(player, pos) && world.method_8321(pos) instanceof PaintableBlockEntity;
    }

    /**
     * Creates the PaintData if the position has none, sets the pixel, then marks the block entity
     * changed. On a server world it also notifies with the current state as both old and new state
     * and flags 3.
     */
    private static void applyPixel(class_1937 world, class_2338 pos, class_2350 face, int x, int y, int argb) {
        PaintData data = PaintStorage.getOrCreate(pos);
        data.setPixel(face, x, y, argb);
        class_2586 be = world.method_8321(pos);
        if (be instanceof PaintableBlockEntity pbe) {
            pbe.method_5431();
            if (!world.field_9236) {
                world.method_8413(pos, pbe.method_11010(), pbe.method_11010(), 3);
            }
        }
    }

    /**
     * Same steps as applyPixel, but the whole face is set to one color through setFaceColor.
     */
    private static void applyFace(class_1937 world, class_2338 pos, class_2350 face, int argb) {
        PaintData data = PaintStorage.getOrCreate(pos);
        data.setFaceColor(face, argb);
        class_2586 be = world.method_8321(pos);
        if (be instanceof PaintableBlockEntity pbe) {
            pbe.method_5431();
            if (!world.field_9236) {
                world.method_8413(pos, pbe.method_11010(), pbe.method_11010(), 3);
            }
        }
    }

    /**
     * Same steps as applyPixel, but the face is emptied through clearFaceCompletely; because of
     * getOrCreate, clearing an unpainted position still leaves a PaintData entry.
     */
    private static void clearFace(class_1937 world, class_2338 pos, class_2350 face) {
        PaintData data = PaintStorage.getOrCreate(pos);
        data.clearFaceCompletely(face);
        class_2586 be = world.method_8321(pos);
        if (be instanceof PaintableBlockEntity pbe) {
            pbe.method_5431();
            if (!world.field_9236) {
                world.method_8413(pos, pbe.method_11010(), pbe.method_11010(), 3);
            }
        }
    }

    // sends to every other player in the source player's world
    private static void broadcast(class_3222 source, class_8710 payload) {
        for (class_3222 player : source.method_51469().method_18456()) {
            // Players are compared by identity, so the sender gets no sync from here.
            if (player != source) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }
}
