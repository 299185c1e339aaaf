/*
 * Each test builds a fresh Game in its own run directory, so it starts from cleared paint storage,
 * a server with two players and a paintable block at POS. It then drives the mod only through the
 * game's own paths: registries, item use, screen input, payloads sent through the networking
 * classes, render events and saves. Paint is read back from the shared PaintStorage or from the
 * server's block entity, and what player two receives shows what the server broadcast. Every
 * payload meant to take effect carries 1 as its leading byte, while j13 shows 0 and 2 being
 * dropped.
 */
package test.fry;

import static org.junit.jupiter.api.Assertions.*;
import static test.fry.Game.POS;
import static test.fry.Game.cell;
import static test.fry.Game.click;
import static test.fry.Game.pixel;
import static test.fry.Game.type;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2622;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_322;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_5614;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import test.fry.block.PaintableBlock;
import test.fry.block.entity.PaintableBlockEntity;
import test.fry.client.PaintableBlockEntityRenderer;
import test.fry.client.gui.PaintScreenOpener;
import test.fry.client.gui.PainterScreen;
import test.fry.item.BrushItem;
import test.fry.network.PainterNetworking.ApplyFacePayload;
import test.fry.network.PainterNetworking.PixelPayload;
import test.fry.network.PainterNetworking.SyncFacePayload;
import test.fry.network.PainterNetworking.SyncPixelPayload;
import test.fry.paint.PaintStorage;
import test.fry.registry.ModBlocks;

/** One test for each job, started where the game starts it. */
class JobsTest {
    private static final class_2350 NORTH = class_2350.field_11043, SOUTH = class_2350.field_11035, EAST = class_2350.field_11034;
    /**
     * Opaque red as ARGB, the form in which pixel colours are compared.
     */
    private static final int RED = 0xFFFF0000;

    /**
     * JUnit gives each test a new directory here, so the saves of one test never reach another.
     */
    @TempDir
    Path runDir;

    /**
     * All of the mod's registry ids sit in the fzpaint namespace.
     */
    private static class_2960 id(String path) { return class_2960.method_60655("fzpaint", path); }

    @Test
    void j01_modStartRegistersContentAndLogs() {
        // Using Game for the first time also sets its static START_LOG, so the mod has been
        // started and its standard-error output captured before the registries are read.
        new Game(runDir);
        assertInstanceOf(PaintableBlock.class, class_7923.field_41175.get(id("paintable_block")));
        assertSame(ModBlocks.PAINTABLE_BLOCK_ENTITY_TYPE, class_7923.field_41181.get(id("paintable_block_entity")));
        // The block's item is looked up under the same id as the block and must wrap that very
        // block instance.
        assertSame(ModBlocks.PAINTABLE_BLOCK, ((class_1747) class_7923.field_41178.get(id("paintable_block"))).getBlock());
        class_1792 brush = class_7923.field_41178.get(id("paint_brush"));
        assertInstanceOf(BrushItem.class, brush);
        // The brush does not stack: one per slot.
        assertEquals(1, brush.getMaxCount());
        List<class_1792> tools = new ArrayList<>();
        // Firing the tab's event with tools::add as the entries collects whatever the mod's
        // listener adds; the list must hold the brush and nothing else.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(tools::add);
        assertEquals(List.of(brush), tools);
        // START_LOG is passed as the failure message, so a missing line shows the whole log.
        assertTrue(Game.START_LOG.contains("fzPaint mod initialized"), Game.START_LOG);
    }

    @Test
    void j02_clientStartRegistersRendererTintReceiversAndOverlay() {
        Game game = new Game(runDir);
        class_5614<?> factory = BlockEntityRendererRegistry.get(ModBlocks.PAINTABLE_BLOCK_ENTITY_TYPE);
        assertInstanceOf(PaintableBlockEntityRenderer.class, factory.create(new class_5614.class_5615()));
        assertNotNull(ColorProviderRegistry.BLOCK.get(ModBlocks.PAINTABLE_BLOCK));
        // The server sends a pixel sync to player two; its client receiver writes into the shared
        // storage, which pixel reads back.
        ServerPlayNetworking.send(game.two.player, new SyncPixelPayload((byte) 1, POS, NORTH, (byte) 3, (byte) 4, RED));
        assertEquals(RED, pixel(NORTH, 3, 4));
        WorldRenderContext context = new WorldRenderContext();
        // With one painted pixel the overlay listener draws one quad, four vertices.
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        assertEquals(4, context.vertices.size());
    }

    @Test
    void j03_brushOpensPainterOnPaintableBlocksOnly() {
        Game game = new Game(runDir);
        // The pixel is painted before the brush is used, so the painter opens on a face that
        // already holds paint.
        ClientPlayNetworking.send(new PixelPayload((byte) 1, POS, NORTH, (byte) 5, (byte) 5, RED));
        // field_5812 is what BrushItem returns when a PaintableBlockEntity stands at the position.
        assertEquals(class_1269.field_5812, class_7923.field_41178.get(id("paint_brush"))
                .method_7884(new class_1838(game.one.field_1687, POS, NORTH)));
        assertInstanceOf(PainterScreen.class, game.one.screen);
        assertEquals("Face: N", Game.label(game.one.screen));
        assertEquals(RED, pixel(NORTH, 5, 5));
        // Unpainted pixels read as 0, with no alpha.
        assertEquals(0, pixel(NORTH, 0, 0));
        // The buttons are drawn over the panel.
        BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB);
        game.one.screen.method_25394(new class_332(image), 0, 0, 0);
        // The sample is two pixels in from the bottom-right corner of the last child widget, so it
        // falls inside that widget rather than on its edge.
        class_339 down = game.one.screen.children().get(game.one.screen.children().size() - 1);
        assertEquals(0xFF555555, image.getRGB(down.x + down.width - 2, down.y + down.height - 2));

        // The screen is cleared first, so the null check below shows that no new screen was
        // opened.
        game.one.method_1507(null);
        class_2338 empty = new class_2338(5, 64, 5);
        // With no block entity at empty, BrushItem returns field_5811 before it reaches the client
        // check, so no screen opens.
        assertEquals(class_1269.field_5811, class_7923.field_41178.get(id("paint_brush"))
                .method_7884(new class_1838(game.one.field_1687, empty, NORTH)));
        assertNull(game.one.screen);
    }

    @Test
    void j04_paintingStoresPixelsAndSharesThemWithOtherPlayers() {
        Game game = new Game(runDir);
        class_437 screen = game.open(NORTH);
        type(screen, "#FF0000");
        // Press at the centre of preview cell (0, 0), drag 8 screen pixels right into cell (1, 0)
        // (12 / 8 = 1), then release; both cells are painted.
        screen.method_25402(Game.PREVIEW_X + 4, Game.PREVIEW_Y + 4, 0);
        screen.method_25403(Game.PREVIEW_X + 12, Game.PREVIEW_Y + 4, 0, 8, 0);
        screen.method_25406(Game.PREVIEW_X + 12, Game.PREVIEW_Y + 4, 0);
        // The north face is shown mirrored: preview columns 0 and 1 are face columns 15 and 14.
        PaintableBlockEntity server = (PaintableBlockEntity) game.world.method_8321(POS);
        assertEquals(RED, server.getPixel(NORTH, 15, 0));
        assertEquals(RED, server.getPixel(NORTH, 14, 0));
        // The server's block entity has its dirty flag set by the paint.
        assertTrue(server.dirty);
        // Out of reach, or with no paintable block, the server paints nothing.
        class_2338 far = new class_2338(9, 64, 0), bare = new class_2338(1, 64, 0);
        // far holds a paintable block nine blocks from POS along x, while bare has none, so each
        // payload is refused for a different reason.
        game.world.setBlockState(far, ModBlocks.PAINTABLE_BLOCK.method_9564(), 3);
        ClientPlayNetworking.send(new PixelPayload((byte) 1, far, NORTH, (byte) 0, (byte) 0, RED));
        ClientPlayNetworking.send(new PixelPayload((byte) 1, bare, NORTH, (byte) 0, (byte) 0, RED));
        assertNull(PaintStorage.get(far));
        assertNull(PaintStorage.get(bare));
        // Only the two dragged pixels were broadcast, one SyncPixelPayload each; the refused
        // payloads sent nothing.
        assertEquals(2, game.two.received.stream().filter(p -> p instanceof SyncPixelPayload).count());
        // The painting player is not sent its own change back.
        assertTrue(game.one.received.isEmpty());
    }

    @Test
    void j05_typedHexSetsColourInBothFormsAndOtherLengthsLeaveIt() {
        Game game = new Game(runDir);
        class_437 screen = game.open(SOUTH);
        // With a leading # the six hex digits set the colour, and alpha comes out as FF.
        type(screen, "#00FF00");
        cell(screen, 0, 0);
        assertEquals(0xFF00FF00, pixel(SOUTH, 0, 0));
        // The bare six-digit form is accepted too.
        type(screen, "0000FF");
        cell(screen, 1, 0);
        assertEquals(0xFF0000FF, pixel(SOUTH, 1, 0));
        // Five digits after # and three bare digits are both rejected, so blue stays the colour
        // and cells 2 and 3 are painted blue.
        type(screen, "#12345");
        cell(screen, 2, 0);
        type(screen, "ABC");
        cell(screen, 3, 0);
        assertEquals(0xFF0000FF, pixel(SOUTH, 2, 0));
        assertEquals(0xFF0000FF, pixel(SOUTH, 3, 0));
    }

    @Test
    void j06_applyAndClearFaceFillTheFaceAndSyncIt() {
        Game game = new Game(runDir);
        class_437 screen = game.open(EAST);
        type(screen, "#3366FF");
        click(screen, "Apply face color");
        // Apply face fills all 256 pixels; i % 16 is x and i / 16 is y, so i = 255 checks (15,
        // 15).
        for (int i = 0; i < 256; i++) assertEquals(0xFF3366FF, pixel(EAST, i % 16, i / 16));
        // Player two's first payload must be the face sync, carrying the whole face as 256 ints.
        SyncFacePayload applied = (SyncFacePayload) game.two.received.get(0);
        assertEquals(256, applied.pixels().length);
        assertEquals(0xFF3366FF, applied.pixels()[255]);

        click(screen, "Clear face");
        // Clearing takes the face out of pixel mode, and the second sync carries zeros.
        assertFalse(PaintStorage.get(POS).isFaceUsingPixels(EAST));
        assertEquals(0, ((SyncFacePayload) game.two.received.get(1)).pixels()[0]);
        // Player one is moved to x = 20, away from POS; after that neither button sends anything,
        // so player two still has just two payloads.
        game.one.player.x = 20;
        click(screen, "Apply face color");
        click(screen, "Clear face");
        assertEquals(2, game.two.received.size());
    }

    @Test
    void j07_faceButtonsSwitchTheFaceAndStateSurvivesReopening() {
        Game game = new Game(runDir);
        class_437 screen = game.open(NORTH);
        click(screen, "W");
        assertEquals("Face: W", Game.label(screen));
        cell(screen, 0, 0);
        // A cell on the west face is painted opaque although no colour was typed, so the painter
        // starts with a colour whose alpha is FF.
        assertEquals(PaintStorage.get(POS).getPixel(class_2350.field_11039, 0, 0) >>> 24, 0xFF);
        type(screen, "#123456");
        // The face is switched after typing, so the reopening below shows that both the face and
        // the colour are kept.
        click(screen, "E");
        assertEquals("Face: E", Game.label(screen));

        game.one.method_1507(null);
        // Reopening with a null face shows the last face again, and the hex field still holds the
        // typed colour.
        PaintScreenOpener.open(POS, null);
        assertEquals("Face: E", Game.label(game.one.screen));
        assertEquals("#123456", Game.hexField(game.one.screen).getText());
    }

    @Test
    void j08_tintIsSolidFaceColourElseWhite() {
        Game game = new Game(runDir);
        class_322 tint = ColorProviderRegistry.BLOCK.get(ModBlocks.PAINTABLE_BLOCK);
        class_2338 unpainted = new class_2338(1, 64, 0);
        game.world.setBlockState(unpainted, ModBlocks.PAINTABLE_BLOCK.method_9564(), 3);
        // A paintable block without paint tints white without alpha, 0xFFFFFF.
        assertEquals(0xFFFFFF, tint.method_1697(null, game.world, unpainted, 0));
        // With no world and no position the provider gives 0xFFFFFFFF instead, alpha included.
        assertEquals(0xFFFFFFFF, tint.method_1697(null, null, null, 0));

        PaintableBlockEntity block = (PaintableBlockEntity) game.world.method_8321(POS);
        // One painted pixel on north and a solid colour on the face field_11033 are set directly
        // on the block entity.
        block.setPixel(NORTH, 0, 0, RED);
        block.setFaceColor(class_2350.field_11033, 0x00336699);
        // Tint index 0 still gives white, while index 5 returns the solid colour as it was set.
        assertEquals(0xFFFFFF, tint.method_1697(null, game.world, POS, 0));
        assertEquals(0x336699, tint.method_1697(null, game.world, POS, 5));
    }

    @Test
    void j09_overlayDrawsOneQuadPerPaintedPixelRelativeToCamera() {
        Game game = new Game(runDir);
        // Two pixels on two faces give two quads, eight vertices.
        ClientPlayNetworking.send(new PixelPayload((byte) 1, POS, NORTH, (byte) 0, (byte) 15, RED));
        ClientPlayNetworking.send(new PixelPayload((byte) 1, POS, SOUTH, (byte) 1, (byte) 1, RED));
        // The camera sits at the centre of the block at POS, so each vertex is its world
        // coordinate minus 0.5, 64.5 and 0.5.
        game.one.field_1773.method_19418().pos = new net.minecraft.class_243(0.5, 64.5, 0.5);
        WorldRenderContext context = new WorldRenderContext();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        assertEquals(8, context.vertices.size());
        // North pixel (0, 15): the bottom-left sixteenth of the face at z = 0, just outside the block.
        float[] first = context.vertices.get(0);
        // Trace: x 0 − 0.5 = −0.5, y 64 − 64.5 = −0.5, z −0.001 − 0.5 = −0.501; the colour is 255,
        // 0, 0, 255 for RED, and copyOf drops the light value at index 7.
        assertArrayEquals(new float[] {-0.5f, -0.5f, -0.501f, 255, 0, 0, 255}, java.util.Arrays.copyOf(first, 7), 1e-4f);
    }

    @Test
    void j10_blockEntityDataCarriesTheSixFaces() {
        Game game = new Game(runDir);
        ClientPlayNetworking.send(new PixelPayload((byte) 1, POS, EAST, (byte) 2, (byte) 3, RED));
        PaintableBlockEntity block = (PaintableBlockEntity) game.world.method_8321(POS);
        // The update packet's data and the chunk data are both taken after the east pixel is
        // painted.
        class_2487 update = ((class_2622) block.method_38235()).nbt();
        class_2487 chunk = block.method_16887(null);
        // The east face is stored under pixels_5 as 256 ints, row by row: x = 2, y = 3 is index 3
        // * 16 + 2 = 50.
        assertEquals(RED, chunk.method_10561("pixels_5")[3 * 16 + 2]);

        // Storage is cleared, so the pixel seen next must come from loading the update data into a
        // fresh block entity at POS.
        PaintStorage.DATA.clear();
        new PaintableBlockEntity(POS, ModBlocks.PAINTABLE_BLOCK.method_9564()).method_11014(update, null);
        assertEquals(RED, pixel(EAST, 2, 3));
        // Loading also puts the face back in pixel mode.
        assertTrue(PaintStorage.get(POS).isFaceUsingPixels(EAST));
    }

    @Test
    void j11_paintIsSavedAndComesBackAfterRestart() throws Exception {
        Game game = new Game(runDir);
        class_2338 other = new class_2338(-3, 66, 2);
        game.world.setBlockState(other, ModBlocks.PAINTABLE_BLOCK.method_9564(), 3);
        // One pixel at POS and a whole green face at other, so both kinds of paint must survive.
        ClientPlayNetworking.send(new PixelPayload((byte) 1, POS, NORTH, (byte) 1, (byte) 2, RED));
        ClientPlayNetworking.send(new ApplyFacePayload((byte) 1, other, class_2350.field_11036, 0xFF00FF00));
        Path file = runDir.resolve("paint_data/paint_data.dat");
        game.world.save();
        assertTrue(Files.exists(file));
        // The file is deleted after the world save to show that stopping the server writes it
        // again by itself.
        Files.delete(file);
        game.server.stop();
        assertTrue(Files.exists(file));

        // A new server on the same run directory: creating its world already loads the paint,
        // before start.
        PaintStorage.DATA.clear();
        MinecraftServer restarted = new MinecraftServer(runDir);
        restarted.createWorld();
        assertEquals(RED, pixel(NORTH, 1, 2));
        // Cleared once more, so starting the server must load the paint as well.
        PaintStorage.DATA.clear();
        restarted.start();
        assertEquals(RED, pixel(NORTH, 1, 2));
        // Apply face filled the whole face, so its far corner (15, 15) is green too.
        assertEquals(0xFF00FF00, PaintStorage.get(other).getPixel(class_2350.field_11036, 15, 15));
    }

    @Test
    void j12_breakingTheBlockRemovesItsPaint() {
        Game game = new Game(runDir);
        ClientPlayNetworking.send(new PixelPayload((byte) 1, POS, NORTH, (byte) 1, (byte) 2, RED));
        // Putting another block's state at POS removes both the paint entry and the block entity.
        game.world.setBlockState(POS, class_2246.field_10124.method_9564(), 3);
        assertNull(PaintStorage.get(POS));
        assertNull(game.world.method_8321(POS));
    }

    @Test
    void j13_badPayloadsAreIgnored() {
        Game game = new Game(runDir);
        // Rejected in turn: leading byte 2, x = 16 past 0..15, y = −1, and a face apply with
        // leading byte 0.
        ClientPlayNetworking.send(new PixelPayload((byte) 2, POS, NORTH, (byte) 0, (byte) 0, RED));
        ClientPlayNetworking.send(new PixelPayload((byte) 1, POS, NORTH, (byte) 16, (byte) 0, RED));
        ClientPlayNetworking.send(new PixelPayload((byte) 1, POS, NORTH, (byte) 0, (byte) -1, RED));
        ClientPlayNetworking.send(new ApplyFacePayload((byte) 0, POS, NORTH, RED));
        assertNull(PaintStorage.get(POS));
        // Nothing reached player two, so rejected payloads are not broadcast either.
        assertTrue(game.two.received.isEmpty());

        class_3222 two = game.two.player;
        // The client also drops server syncs whose leading byte is 2, even a full 256-int face.
        ServerPlayNetworking.send(two, new SyncPixelPayload((byte) 2, POS, NORTH, (byte) 0, (byte) 0, RED));
        ServerPlayNetworking.send(two, new SyncFacePayload((byte) 2, POS, NORTH, new int[256]));
        assertNull(PaintStorage.get(POS));
    }
}
