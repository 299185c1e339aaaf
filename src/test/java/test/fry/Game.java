package test.fry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.fabricmc.loader.standin.Loader;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

import test.fry.paint.PaintStorage;
import test.fry.registry.ModBlocks;
import test.fry.registry.ModItems;

/**
 * The game's part in the tests: the mod started once, as the loader starts it, and a server with
 * two players in one world where a paintable block stands at POS. Player one's client is current.
 */
final class Game {
    static final class_2338 POS = new class_2338(0, 64, 0);
    /** The painter's preview corner for the client's window; each face pixel is an 8x8 cell. */
    static final int PREVIEW_X = (class_310.WIDTH - 128) / 2, PREVIEW_Y = (class_310.HEIGHT - 128) / 2;
    /**
     * This is static, so the loader starts once per test JVM however many Game objects are made.
     * What it writes to System.err is kept for j01.
     */
    static final String START_LOG = start();

    final MinecraftServer server;
    final class_3218 world;
    final class_310 one = new class_310(), two = new class_310();

    Game(Path runDir) {
        // PaintStorage.DATA is static and outlives each Game, so it is emptied first or one test's
        // paint would show in the next.
        PaintStorage.DATA.clear();
        server = new MinecraftServer(runDir);
        world = server.createWorld();
        new class_3222(world, one);
        new class_3222(world, two);
        server.start();
        // ClientPlayNetworking sends as the current client's player, so the payloads the tests
        // send come from player one.
        one.makeCurrent();
        world.setBlockState(POS, ModBlocks.PAINTABLE_BLOCK.method_9564(), 3);
    }

    private static String start() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes every write reach the buffer before toString reads it.
        System.setErr(new PrintStream(log, true));
        try {
            Loader.start();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored even when start fails, so later output is not lost.
            System.setErr(err);
        }
        return log.toString();
    }

    /** Player one uses the brush on a face of the block at POS and gets the painter. */
    class_437 open(class_2350 face) {
        ModItems.PAINT_BRUSH.method_7884(new class_1838(one.field_1687, POS, face));
        return one.screen;
    }

    static void press(class_437 screen, double x, double y) {
        screen.method_25402(x, y, 0);
        screen.method_25406(x, y, 0);
    }

    /** Clicks the widget whose message reads the label. */
    static void click(class_437 screen, String label) {
        class_339 widget = screen.children().stream()
                .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
        // One pixel in from the corner, so the press lands inside the widget.
        press(screen, widget.x + 1, widget.y + 1);
    }

    static void cell(class_437 screen, int column, int row) {
        // Adding 4 hits the middle of an 8-pixel cell: column 2, row 3 presses at PREVIEW_X + 20,
        // PREVIEW_Y + 28.
        press(screen, PREVIEW_X + column * 8 + 4, PREVIEW_Y + row * 8 + 4);
    }

    static class_342 hexField(class_437 screen) {
        return (class_342) screen.children().stream().filter(w -> w instanceof class_342).findFirst().orElseThrow();
    }

    /** Clicks the hex field, deletes its text and types the text. */
    static void type(class_437 screen, String text) {
        class_342 field = hexField(screen);
        press(screen, field.x + 1, field.y + 1);
        // One backspace per existing character leaves the field empty.
        for (int i = field.getText().length(); i > 0; i--) screen.keyPressed(class_342.BACKSPACE);
        for (char c : text.toCharArray()) screen.charTyped(c);
    }

    static String label(class_437 screen) {
        // Image type 2 is BufferedImage.TYPE_INT_ARGB.
        class_332 context = new class_332(new java.awt.image.BufferedImage(class_310.WIDTH, class_310.HEIGHT, 2));
        screen.method_25394(context, 0, 0, 0);
        // Throws when no "Face: " text was drawn.
        return context.texts.stream().filter(t -> t.startsWith("Face: ")).findFirst().orElseThrow();
    }

    static int pixel(class_2350 face, int x, int y) {
        return PaintStorage.get(POS).getPixel(face, x, y);
    }
}
