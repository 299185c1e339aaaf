// The host's part, played as a short example (the game is not served here): loads fzPaint as the game would, then
// paints a block through the painter screen's own mouse and key events and prints what each side holds.
package net.fabricmc.loader.standin;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Example {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    private static final String[] FACES = {"down", "up", "north", "south", "west", "east"};

    public static void main(String[] args) throws Exception {
        Path runDir = args.length > 0 ? Files.createDirectories(Path.of(args[0])) : Files.createTempDirectory("fzpaint-run");
        Loader.start();
        class_310 one = new class_310(), two = new class_310();
        MinecraftServer server = new MinecraftServer(runDir);
        class_3218 world = server.createWorld();
        new class_3222(world, one);
        new class_3222(world, two);
        server.start();
        world.setBlockState(POS, block("paintable_block").method_9564(), 3);

        one.makeCurrent();
        // Calls the item's use-on-block method directly, where the game reaches it through the
        // client's interaction with the block.
        Object result = class_7923.field_41178.get(id("paint_brush")).method_7884(new class_1838(one.field_1687, POS, class_2350.field_11043));
        class_437 screen = one.screen;
        System.out.println("Player one uses the brush on the north face: " + result + ", screen " + screen.getClass().getSimpleName());

        int pvX = (class_310.WIDTH - 128) / 2, pvY = (class_310.HEIGHT - 128) / 2;
        screen.method_25402(pvX + 4, pvY + 4, 0);
        screen.method_25403(pvX + 12, pvY + 4, 0, 8, 0);
        screen.method_25403(pvX + 20, pvY + 12, 0, 8, 8);
        screen.method_25406(pvX + 20, pvY + 12, 0);
        click(screen, "E");
        class_339 hexField = screen.children().stream().filter(c -> c instanceof class_342).findFirst().orElseThrow();
        screen.method_25402(hexField.x + 1, hexField.y + 1, 0);
        for (int i = 0; i < 7; i++) screen.keyPressed(class_342.BACKSPACE);
        for (char c : "#3366FF".toCharArray()) screen.charTyped(c);
        click(screen, "Apply face color");
        System.out.println("Painted 3 pixels on north, applied #3366FF to east");

        System.out.println("Server holds: " + painted(world));
        System.out.println("Player two's client received " + two.received.size() + " payloads: "
                + two.received.stream().map(p -> p.method_56479().id().toString()).distinct().toList()
                + "; its world holds: " + painted(two.field_1687));

        WorldRenderContext render = new WorldRenderContext();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(render);
        System.out.println("World render: " + render.vertices.size() / 4 + " quads");

        BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB);
        screen.method_25394(new class_332(image), 0, 0, 0);
        File png = runDir.resolve("painter.png").toFile();
        ImageIO.write(image, "png", png);
        System.out.println("Painter screen saved as " + png);

        one.method_1507(null);
        server.stop();
        Path file = runDir.resolve("paint_data/paint_data.dat");
        System.out.println("Server stopped; " + file + ": " + Files.size(file) + " bytes");

        // A new process starts with no paint in memory.
        ((Map<?, ?>) Class.forName("test.fry.paint.PaintStorage").getField("DATA").get(null)).clear();
        server = new MinecraftServer(runDir);
        world = server.createWorld();
        server.start();
        world.setBlockState(POS, block("paintable_block").method_9564(), 3);
        System.out.println("Server restarted; it holds: " + painted(world));

        world.setBlockState(POS, class_2246.field_10124.method_9564(), 3);
        world.setBlockState(POS, block("paintable_block").method_9564(), 3);
        System.out.println("Block broken and placed again; it holds: " + painted(world));
        server.stop();
    }

    private static class_2960 id(String path) { return class_2960.method_60655("fzpaint", path); }

    private static class_2248 block(String path) { return class_7923.field_41175.get(id(path)); }

    /** Clicks the widget whose message reads the label. */
    private static void click(class_437 screen, String label) {
        class_339 widget = screen.children().stream().filter(c -> c.getMessage().getString().equals(label)).findFirst().orElseThrow();
        screen.method_25402(widget.x + 1, widget.y + 1, 0);
        screen.method_25406(widget.x + 1, widget.y + 1, 0);
    }

    /** The painted pixels of each face, read from the block entity's chunk data. */
    private static String painted(class_1937 world) {
        class_2487 nbt = world.method_8321(POS).method_16887(null);
        StringBuilder out = new StringBuilder();
        for (int face = 0; face < 6; face++) {
            int[] pixels = Arrays.stream(nbt.method_10561("pixels_" + face)).filter(p -> p >>> 24 != 0).toArray();
            if (pixels.length > 0) out.append(String.format("%s %d pixels (#%06X) ", FACES[face], pixels.length, pixels[0] & 0xFFFFFF));
        }
        return out.length() == 0 ? "no paint" : out.toString().trim();
    }
}
