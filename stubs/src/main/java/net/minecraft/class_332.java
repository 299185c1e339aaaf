// Stand-in for Minecraft's draw context (the game is not served here): draws into an image and keeps the texts it drew.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game's draw context, this one paints into a Java AWT image and also appends every
 * drawn string to texts.
 */
public class class_332 {
    private final Graphics2D graphics;
    public final List<String> texts = new ArrayList<>();

    public class_332(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        String s = text.getString();
        texts.add(s);
        graphics.setColor(new Color(color & 0xFF000000 | (color & 0xFCFCFC) >> 2, true));
        graphics.drawString(s, x + 1, y + 9);
        graphics.setColor(new Color(color, true));
        graphics.drawString(s, x, y + 8);
        return x + textRenderer.method_27525(text);
    }
}
