/*
 * Implements an interactive editor for painting the six 16x16 faces of one block position, with a
 * color panel on the left and a magnified grid of the selected face in the middle. On setup, the
 * screen builds its widgets, restores the color and face last used, and copies the block entity's
 * paint into the shared PaintStorage entry for that position. Mouse presses and drags on the grid
 * edit that local copy and send one network payload per changed pixel. Whole-face fill and clear
 * work the same way. Picking from the saturation/value square, the hue strip, a recent swatch, the
 * picker tool or the hex field all go through setColor. The color history lives in static UIState,
 * so it survives between openings.
 */
package test.fry.client.gui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import test.fry.block.entity.PaintableBlockEntity;
import test.fry.network.PainterNetworking;
import test.fry.paint.PaintData;
import test.fry.paint.PaintStorage;

public class PainterScreen extends class_437 {
    /**
     * PENCIL sets one pixel, BRUSH sets a 3x3 block, ERASER writes transparent pixels at 1x1 or
     * 3x3 depending on eraser3x3, and PICKER reads a color from the grid instead of painting.
     */
    private enum BrushType {PENCIL, BRUSH, ERASER, PICKER}
    private BrushType brushType = BrushType.PENCIL;
    private boolean eraser3x3 = false;
    private class_4185 eraserButton;

    private final class_2338 pos;
    private class_2350 face;

    private int argb = 0xFFFF0000;
    private class_342 hexField;

    /**
     * The square spans 120 pixels. Its horizontal axis maps to saturation and its vertical axis
     * maps to value, and the hue strip is drawn beside it.
     */
    private int paletteX, paletteY, paletteSize = 120;
    private int hueX, hueY, hueH = 120, hueW = 12;
    private float hue = 0f, sat = 1f, val = 1f;
    /**
     * updatingHex suppresses the hex field's change listener while the code itself writes into the
     * field. Without it, a programmatic update would feed back into setColor and addToHistory.
     */
    private boolean draggingSV = false, draggingHue = false, updatingHex = false;

    private int presetY;
    private final int presetSize = 25;

    private final int facePreviewSize = 128;
    private int pvX, pvY;

    private int titleColorY, titleBrushesY, titleActionsY, titleFacesY;

    private boolean painting = false;
    /**
     * Holds screen-grid indices (y * 16 + x) already painted during the current drag, so holding
     * the mouse over one cell does not resend the same pixel on every move event.
     */
    private final Set<Integer> paintedThisDrag = new HashSet<>();
    private boolean wasDragging = false;
    /**
     * Limits each stroke to one history entry. It is reset on every grid press and set by the
     * first paintAt that is not an erase.
     */
    private boolean addedToHistoryThisPaint = false;

    /**
     * Static fields outlive any single screen instance, so the chosen color, face and recent
     * colors persist from one opening to the next until the client process ends.
     */
    private static class UIState {
        static float hue = 0f, sat = 1f, val = 1f;
        static class_2350 face = class_2350.field_11035;

        static int argb = 0xFFFF0000;
        static List<Integer> colorHistory = new ArrayList<>();
    }

    public PainterScreen(class_2338 pos, class_2350 face) {
        super(class_2561.method_43471("fzpaint.gui.title"));
        this.pos = pos;
        this.face = face;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    protected void method_25426() {
        // The widgets are built before the saved state is restored, so the hex field first shows
        // the instance default and is rewritten further down.
        int panelWidth = 220, panelX = 10, panelY = 10;
        int panelHeight = this.field_22790 - 20;
        int finalYOffset = clearAndInitBase(panelX, panelY, panelWidth, panelHeight);

        panelHeight = finalYOffset - panelY + 10;

        pvX = (this.field_22789 - facePreviewSize) / 2;
        pvY = (this.field_22790 - facePreviewSize) / 2;

        hue = UIState.hue;
        sat = UIState.sat;
        val = UIState.val;
        argb = UIState.argb;
        // The guard keeps the restored text from reaching the responder, as in setColor.
        if (hexField != null) { try { updatingHex = true; hexField.method_1852(toHex(argb)); } finally { updatingHex = false; } }
        // A null face from the caller falls back to the face used the last time the screen closed.
        if (face == null) this.face = UIState.face;

        // Copy the block entity's current paint into the local storage
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != null) {
            class_2586 be = mc.field_1687.method_8321(pos);
            if (be instanceof PaintableBlockEntity pbe) {
                PaintData data = PaintStorage.getOrCreate(pos);
                for (class_2350 f : class_2350.values()) {
                    // A face in pixel mode is copied cell by cell into the 256 local pixels.
                    // Otherwise only its single face color is copied, so PaintStorage mirrors
                    // whichever mode the block entity uses.
                    if (pbe.isFaceUsingPixels(f)) {
                        for (int x = 0; x < 16; x++)
                            for (int y = 0; y < 16; y++)
                                data.setPixel(f, x, y, pbe.getPixel(f, x, y));
                    } else {
                        data.setFaceColor(f, pbe.getFaceColor(f));
                    }
                }
            }
        }
    }

    /**
     * Lays out all widgets top to bottom by advancing yOffset, and records the title and palette
     * positions that rendering and hit testing read later. It clears existing children first, so
     * running it again does not stack duplicate widgets. It returns the y just below the last
     * button row.
     */
    private int clearAndInitBase(int panelX, int panelY, int panelWidth, int panelHeight) {
        this.method_37067();
        int yOffset = panelY + 10;
        int titleHeight = 15;
        int widgetSpacing = 5;
        int sectionSpacing = 10;
        int buttonHeight = 20;

        // Color
        titleColorY = yOffset; yOffset += titleHeight;
        hexField = new class_342(this.field_22793, panelX + 10, yOffset, panelWidth - 20, 18, class_2561.method_43473());
        hexField.method_1852(toHex(argb));
        // Typing reaches setColor only once the text parses as exactly six hex digits. Partial
        // input such as "#FF0" is ignored until it is complete.
        hexField.method_1863(s -> {
            if (updatingHex) return;
            Integer c = parseHex(s);
            if (c != null) { setColor(0xFF000000 | c); addToHistory(0xFF000000 | c); }
        });
        method_37063(hexField);
        yOffset += 18 + widgetSpacing;

        // The hue strip sits 6 pixels right of the square. With panelX 10 that gives paletteX 20
        // and hueX 20 + 120 + 6 = 146.
        paletteX = panelX + 10; paletteY = yOffset; hueX = paletteX + paletteSize + 6; hueY = paletteY;
        yOffset += paletteSize + widgetSpacing;

        // Brushes
        titleBrushesY = yOffset; yOffset += titleHeight;
        method_37063(class_4185.method_46430(class_2561.method_43471("fzpaint.gui.pencil"), b -> setBrushType(BrushType.PENCIL))
                .method_46434(panelX + 10, yOffset, 50, buttonHeight).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("fzpaint.gui.brush"), b -> setBrushType(BrushType.BRUSH))
                .method_46434(panelX + 70, yOffset, 50, buttonHeight).method_46431());
        yOffset += buttonHeight + widgetSpacing;

        // Each click flips between pixel and 3x3 erasing, relabels the button to match, and
        // selects the eraser. The first label follows eraser3x3, so a re-layout keeps the mode and
        // the text in step.
        eraserButton = class_4185.method_46430(
                class_2561.method_43471(eraser3x3 ? "fzpaint.gui.eraser_3x3" : "fzpaint.gui.eraser_pixel"),
                b -> {
                    eraser3x3 = !eraser3x3;
                    eraserButton.method_25355(class_2561.method_43471(eraser3x3 ? "fzpaint.gui.eraser_3x3" : "fzpaint.gui.eraser_pixel"));
                    setBrushType(BrushType.ERASER);
                }).method_46434(panelX + 10, yOffset, 50, buttonHeight).method_46431();
        method_37063(eraserButton);

        method_37063(class_4185.method_46430(class_2561.method_43471("fzpaint.gui.picker"), b -> setBrushType(BrushType.PICKER))
                .method_46434(panelX + 70, yOffset, 50, buttonHeight).method_46431());
        yOffset += buttonHeight + widgetSpacing;

        // Colores recientes
        presetY = yOffset;
        int historyHeight = 20;
        yOffset += historyHeight + sectionSpacing;

        // Actions
        titleActionsY = yOffset; yOffset += titleHeight;
        method_37063(class_4185.method_46430(class_2561.method_43471("fzpaint.gui.apply_face_color"), b -> applyFaceColor())
                .method_46434(panelX + 10, yOffset, panelWidth - 20, buttonHeight).method_46431());
        yOffset += buttonHeight + widgetSpacing;
        method_37063(class_4185.method_46430(class_2561.method_43471("fzpaint.gui.clear_face"), b -> clearFace())
                .method_46434(panelX + 10, yOffset, panelWidth - 20, buttonHeight).method_46431());
        yOffset += buttonHeight + sectionSpacing;

        // Faces
        titleFacesY = yOffset; yOffset += titleHeight;
        // Botones de caras (NESW UD)
        method_37063(class_4185.method_46430(class_2561.method_43470("N"), b -> setFace(class_2350.field_11043))
                .method_46434(panelX + 10, yOffset, 30, buttonHeight).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("S"), b -> setFace(class_2350.field_11035))
                .method_46434(panelX + 50, yOffset, 30, buttonHeight).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("E"), b -> setFace(class_2350.field_11034))
                .method_46434(panelX + 90, yOffset, 30, buttonHeight).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("W"), b -> setFace(class_2350.field_11039))
                .method_46434(panelX + 130, yOffset, 30, buttonHeight).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("U"), b -> setFace(class_2350.field_11036))
                .method_46434(panelX + 170, yOffset, 30, buttonHeight).method_46431());
        yOffset += buttonHeight + widgetSpacing;
        method_37063(class_4185.method_46430(class_2561.method_43470("D"), b -> setFace(class_2350.field_11033))
                .method_46434(panelX + 10, yOffset, 30, buttonHeight).method_46431());
        yOffset += buttonHeight;

        return yOffset;
    }

    /**
     * Clears the face in the local copy first, so the preview changes at once, then sends the
     * request for the server side.
     */
    private void clearFace() {
        PaintData data = PaintStorage.getOrCreate(pos);
        data.clearFaceCompletely(face);
        ClientPlayNetworking.send(new PainterNetworking.ClearFacePayload(
                PainterNetworking.VERSION, pos, face
        ));
    }

    /**
     * Alpha is always forced to opaque, and hue, saturation and value are recomputed from the
     * resulting RGB, so every color source leaves the picker markers consistent. The hex field is
     * rewritten unless the call came from the field itself.
     */
    private void setColor(int newArgb) {
        argb = newArgb | 0xFF000000;
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        float[] hsv = rgbToHsv(r, g, b);
        this.hue = hsv[0]; this.sat = hsv[1]; this.val = hsv[2];
        if (hexField != null && !updatingHex) { try { updatingHex = true; hexField.method_1852(toHex(argb)); } finally { updatingHex = false; } }
    }

    /**
     * Accepts an optional leading '#' and surrounding spaces, then requires exactly six
     * characters. For example, " #1a2B3c " gives 0x1A2B3C, while "FFF" or "GG0000" give null.
     */
    private static Integer parseHex(String s) {
        s = s.trim(); if (s.startsWith("#")) s = s.substring(1); if (s.length() != 6) return null;
        try { return Integer.parseInt(s, 16); } catch (Exception e) { return null; }
    }

    /**
     * Drops the alpha byte and pads to six uppercase digits, so 0xFF00A0FF becomes "#00A0FF".
     */
    private static String toHex(int argb) {
        int rgb = argb & 0xFFFFFF; return String.format("#%06X", rgb);
    }

    /**
     * Writes the current color into all 256 local pixels but sends a single ApplyFacePayload
     * rather than one message per pixel.
     */
    private void applyFaceColor() {
        PaintData data = PaintStorage.getOrCreate(pos);
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                data.setPixel(face, x, y, argb);
        ClientPlayNetworking.send(new PainterNetworking.ApplyFacePayload(
                PainterNetworking.VERSION, pos, face, argb));
        addToHistory(argb);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int panelWidth = 220, panelX = 10, panelY = 10;
        int panelHeight = this.field_22790 - 20;
        // Panel height follows the current screen height on every frame, 10 pixels of margin top
        // and bottom.
        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xCC000000);
        context.method_49601(panelX - 1, panelY - 1, panelWidth + 2, panelHeight + 2, 0xFFFFFFFF);
        // The widgets are drawn over the panel, not under it.
        super.method_25394(context, mouseX, mouseY, delta);

        int textLeftMargin = panelX + 10, textColor = 0xFFFFFFFF, textYAdjust = 3;
        context.method_27535(this.field_22793, class_2561.method_43471("fzpaint.gui.color"), textLeftMargin, titleColorY + textYAdjust, textColor);
        context.method_27535(this.field_22793, class_2561.method_43471("fzpaint.gui.brushes"), textLeftMargin, titleBrushesY + textYAdjust, textColor);
        context.method_27535(this.field_22793, class_2561.method_43471("fzpaint.gui.actions"), textLeftMargin, titleActionsY + textYAdjust, textColor);
        context.method_27535(this.field_22793, class_2561.method_43471("fzpaint.gui.faces"), textLeftMargin, titleFacesY + textYAdjust, textColor);

        drawSVPalette(context); drawHueSlider(context); drawFacePreview(context);
    }

    /**
     * The switch lists all six directions, so it is exhaustive and needs no default.
     */
    private String faceShort(class_2350 d) {
        return switch (d) {
            case field_11043 -> "N";
            case field_11035 -> "S";
            case field_11034 -> "E";
            case field_11039 -> "W";
            case field_11036 -> "U";
            case field_11033 -> "D";
        };
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Hit tests run in a fixed order: the square, the hue strip, the recent swatches, and then
        // the face grid. The first match consumes the press.
        if (mouseX >= paletteX && mouseX < paletteX + paletteSize && mouseY >= paletteY && mouseY < paletteY + paletteSize) {
            draggingSV = true; wasDragging = true; updateSV(mouseX, mouseY); return true;
        }
        if (mouseX >= hueX && mouseX < hueX + hueW && mouseY >= hueY && mouseY < hueY + hueH) {
            draggingHue = true; wasDragging = true; updateHue(mouseY); return true;
        }
        for (int i = 0; i < UIState.colorHistory.size(); i++) {
            int presetX = paletteX + i * (presetSize);
            // Each swatch is 20x20 inside a 25-pixel step, so the 5-pixel gap between swatches
            // does not respond to clicks.
            if (mouseX >= presetX && mouseX < presetX + presetSize - 5 && mouseY >= presetY && mouseY < presetY + presetSize - 5) {
                setColor(UIState.colorHistory.get(i)); addToHistory(UIState.colorHistory.get(i)); return true;
            }
        }
        if (mouseX >= pvX && mouseX < pvX + facePreviewSize && mouseY >= pvY && mouseY < pvY + facePreviewSize) {
            int pixelSize = 8;
            // Each grid cell is 8 pixels, and 16 cells fill the 128-pixel preview. A press at pvX
            // + 37 gives x = 37 / 8 = 4.
            int x = (int) ((mouseX - pvX) / pixelSize), y = (int) ((mouseY - pvY) / pixelSize);
            if (x >= 0 && x < 16 && y >= 0 && y < 16) {
                if (brushType == BrushType.PICKER) {
                    PaintData data = PaintStorage.get(pos);
                    if (data != null && data.isFaceUsingPixels(face)) {
                        // The picker maps screen cells to block coordinates the same way paintAt
                        // does, so it reads the cell the user sees. Fully transparent pixels are
                        // skipped and leave the color unchanged.
                        int blockX = mapX(face, x), blockY = mapY(face, y);
                        int pixelColor = data.getPixel(face, blockX, blockY);
                        if ((pixelColor & 0xFF000000) != 0) { setColor(pixelColor); addToHistory(pixelColor); }
                    }
                } else { paintAt(x, y); painting = true; addedToHistoryThisPaint = false; }
            }
            // Returns true for any press inside the preview, so a press there never falls through
            // to other widgets.
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // wasDragging is set only by presses on the square or the hue strip. A color chosen by
        // dragging therefore enters the history once, on release, rather than on every move.
        if (wasDragging) { addToHistory(argb); wasDragging = false; }
        draggingSV = false; draggingHue = false; painting = false; paintedThisDrag.clear();
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (draggingSV) { updateSV(mouseX, mouseY); return true; }
        if (draggingHue) { updateHue(mouseY); return true; }
        if (painting) {
            int pixelSize = 8;
            int x = (int) ((mouseX - pvX) / pixelSize), y = (int) ((mouseY - pvY) / pixelSize);
            if (x >= 0 && x < 16 && y >= 0 && y < 16) {
                // Dedup is keyed by the screen cell. For example, cell (3, 2) has index 2 * 16 + 3
                // = 35.
                int pixelIndex = y * 16 + x;
                if (!paintedThisDrag.contains(pixelIndex)) { paintAt(x, y); paintedThisDrag.add(pixelIndex); }
            }
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * The divisor is size - 1, so both edge pixels reach the extremes. At paletteX + 119,
     * saturation is 119 / 119 = 1. Clamping keeps drags outside the square within 0 to 1.
     */
    private void updateSV(double mx, double my) {
        int denom = Math.max(1, paletteSize - 1);
        sat = clamp01((float) ((mx - paletteX) / denom));
        val = clamp01(1f - (float) ((my - paletteY) / denom));
        int rgb = hsvToRgb(hue, sat, val) | 0xFF000000;
        setColor(rgb);
    }

    private void updateHue(double my) {
        int denom = Math.max(1, hueH - 1);
        // Hue runs from 0 at the top of the strip to 1 at the bottom, measured in the same way as
        // the square.
        hue = clamp01((float) ((my - hueY) / denom));
        int rgb = hsvToRgb(hue, sat, val) | 0xFF000000;
        setColor(rgb);
    }

    private static float clamp01(float v) { return v < 0 ? 0 : (Math.min(1f, v)); }

    private static float[] rgbToHsv(int r, int g, int b) { return Color.RGBtoHSB(r, g, b, null); }
    private static int hsvToRgb(float h, float s, float v) { return Color.getHSBColor(h, s, v).getRGB() & 0xFFFFFF; }

    @Override
    public void method_25432() {
        // Called when the screen goes away. It copies the live picker state into UIState, so the
        // next instance starts from it.
        UIState.hue = hue; UIState.sat = sat; UIState.val = val;
        UIState.face = face; UIState.argb = argb;
        super.method_25432();
    }

    /**
     * The square's 120x120 colors depend only on hue, so they are rebuilt only when hue changes.
     * The hue strip does not depend on any state and is built once.
     */
    private int[][] paletteCache = null; private float cachedHue = -1f; private int[] hueSliderCache = null;

    private void drawSVPalette(class_332 ctx) {
        ctx.method_49601(paletteX - 1, paletteY - 1, paletteSize + 2, paletteSize + 2, 0xFFFFFFFF);
        if (paletteCache == null || cachedHue != hue) {
            paletteCache = new int[paletteSize][paletteSize]; int denom = Math.max(1, paletteSize - 1);
            for (int x = 0; x < paletteSize; x++) { float s = (float) x / denom; for (int y = 0; y < paletteSize; y++) { float v = 1f - (float) y / denom; int rgb = hsvToRgb(hue, s, v); paletteCache[x][y] = 0xFF000000 | rgb; } }
            cachedHue = hue;
        }
        // Draws the square one 1x1 fill per pixel, 14,400 fills each frame, from the cached
        // colors.
        for (int x = 0; x < paletteSize; x++) { int x0 = paletteX + x; for (int y = 0; y < paletteSize; y++) { int y0 = paletteY + y; ctx.method_25294(x0, y0, x0 + 1, y0 + 1, paletteCache[x][y]); } }
        // Places the 4x4 marker at the point that updateSV would map back to the current
        // saturation and value.
        int cx = paletteX + Math.round(sat * (paletteSize - 1)); int cy = paletteY + Math.round((1f - val) * (paletteSize - 1));
        ctx.method_49601(cx - 2, cy - 2, 4, 4, 0xFFFFFFFF);

        for (int i = 0; i < UIState.colorHistory.size(); i++) {
            int color = UIState.colorHistory.get(i);
            int presetX = paletteX + i * (presetSize);
            ctx.method_25294(presetX, presetY, presetX + presetSize - 5, presetY + presetSize - 5, color);
            ctx.method_49601(presetX - 1, presetY - 1, presetSize - 3, presetSize - 3, 0xFFFFFFFF);
        }
    }

    private void drawHueSlider(class_332 ctx) {
        if (hueSliderCache == null) {
            hueSliderCache = new int[hueH]; int denom = Math.max(1, hueH - 1);
            for (int y = 0; y < hueH; y++) { float h = (float) y / denom; int rgb = hsvToRgb(h, 1f, 1f); hueSliderCache[y] = 0xFF000000 | rgb; }
        }
        for (int y = 0; y < hueH; y++) ctx.method_25294(hueX, hueY + y, hueX + hueW, hueY + y + 1, hueSliderCache[y]);
        // The strip marker sits at hue * 119 pixels down, the inverse of updateHue.
        int cy = hueY + Math.round(hue * (hueH - 1)); ctx.method_49601(hueX - 1, cy - 2, hueW + 2, 4, 0xFFFFFFFF);
    }

    private void drawFacePreview(class_332 ctx) {
        class_2561 labelText = class_2561.method_43469("fzpaint.gui.face_label", faceShort(face));
        ctx.method_27535(this.field_22793, labelText, pvX + facePreviewSize / 2 - this.field_22793.method_27525(labelText) / 2, pvY - 15, 0xFFFFFFFF);
        ctx.method_25294(pvX - 10, pvY - 10, pvX + facePreviewSize + 10, pvY + facePreviewSize + 10, 0xAA333333);
        PaintData data = PaintStorage.get(pos); int pixelSize = 8;
        for (int screenX = 0; screenX < 16; screenX++) {
            for (int screenY = 0; screenY < 16; screenY++) {
                int blockX = mapX(face, screenX), blockY = mapY(face, screenY);
                // A face not in pixel mode, or a position with no stored data, is drawn with color
                // 0 in every cell, so only the backdrop and grid show.
                int pixelColor = 0; if (data != null && data.isFaceUsingPixels(face)) pixelColor = data.getPixel(face, blockX, blockY);
                ctx.method_25294(pvX + screenX * pixelSize, pvY + screenY * pixelSize, pvX + (screenX + 1) * pixelSize, pvY + (screenY + 1) * pixelSize, pixelColor);
            }
        }
        int gridColor = 0x88FFFFFF;
        // Draws the 15 inner lines in each direction, and the outer border closes the edges.
        for (int i = 1; i < 16; i++) {
            int lineX = pvX + i * pixelSize; ctx.method_25294(lineX - 1, pvY, lineX, pvY + facePreviewSize, gridColor);
            int lineY = pvY + i * pixelSize; ctx.method_25294(pvX, lineY - 1, pvX + facePreviewSize, lineY, gridColor);
        }
        ctx.method_49601(pvX - 1, pvY - 1, facePreviewSize + 2, facePreviewSize + 2, 0xFFFFFFFF);
    }

    private void setBrushType(BrushType type) { brushType = type; }
    private void setFace(class_2350 f) { face = f; }

    /**
     * Converts the screen cell to block coordinates first, so a 3x3 brush spreads around the
     * mapped pixel. Cells outside 0 to 15 are clipped, so a brush at block corner (0, 0) touches
     * only 4 pixels. Every written pixel is sent as its own PixelPayload.
     */
    private void paintAt(int screenX, int screenY) {
        int blockX = mapX(face, screenX), blockY = mapY(face, screenY);
        PaintData data = PaintStorage.getOrCreate(pos);
        // Erasing writes fully transparent black, which the picker and preview then treat as
        // empty.
        int colorToUse = (brushType == BrushType.ERASER) ? 0x00000000 : argb;
        boolean isBrush3x3 = (brushType == BrushType.BRUSH);
        boolean isEraser3x3 = (brushType == BrushType.ERASER && eraser3x3);
        if (isBrush3x3 || isEraser3x3) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    int px = blockX + dx, py = blockY + dy;
                    if (px >= 0 && px < 16 && py >= 0 && py < 16) {
                        data.setPixel(face, px, py, colorToUse);
                        ClientPlayNetworking.send(new PainterNetworking.PixelPayload(
                                PainterNetworking.VERSION, pos, face, (byte) px, (byte) py, colorToUse));
                    }
                }
            }
        } else {
            data.setPixel(face, blockX, blockY, colorToUse);
            ClientPlayNetworking.send(new PainterNetworking.PixelPayload(
                    PainterNetworking.VERSION, pos, face, (byte) blockX, (byte) blockY, colorToUse));
        }
        // The eraser never adds to history, since its color is transparent and not the selected
        // one.
        if (!addedToHistoryThisPaint && brushType != BrushType.ERASER) { addToHistory(argb); addedToHistoryThisPaint = true; }
    }

    /**
     * North and east faces are mirrored horizontally, so screen column 0 maps to block column 15.
     * The other faces keep the column.
     */
    private int mapX(class_2350 face, int screenX) {
        return switch (face) {
            case field_11043, field_11034 -> 15 - screenX;
            case field_11035, field_11039, field_11036, field_11033 -> screenX;
        };
    }

    private int mapY(class_2350 face, int screenY) {
        // Only the up face flips vertically, so screen row 0 maps to block row 15.
        return face == class_2350.field_11036 ? (15 - screenY) : screenY;
    }

    /**
     * Keeps at most 8 distinct colors, newest first, by removing any equal value before inserting
     * at the front. For example, adding B to [A, B, C] gives [B, A, C]. Adding a new color to a
     * full list drops the last entry.
     */
    private void addToHistory(int color) {
        UIState.colorHistory.remove(Integer.valueOf(color));
        UIState.colorHistory.add(0, color);
        if (UIState.colorHistory.size() > 8) UIState.colorHistory.remove(UIState.colorHistory.size() - 1);
    }
}
