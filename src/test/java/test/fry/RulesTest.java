/*
 * Check the mappings that the painter jobs depend on. Each test but the last opens the painter for
 * the block at POS through a fresh Game, sends it mouse and key input, then reads the result from
 * storage or from the hex field. Cell clicks land on cell centres, eight screen pixels per face
 * pixel, and the fixed coordinates follow the painter's layout in the client window, so they must
 * follow any change to that layout.
 */
package test.fry;

import static org.junit.jupiter.api.Assertions.*;
import static test.fry.Game.POS;
import static test.fry.Game.cell;
import static test.fry.Game.click;
import static test.fry.Game.hexField;
import static test.fry.Game.pixel;
import static test.fry.Game.press;
import static test.fry.Game.type;

import java.nio.file.Path;

import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import test.fry.block.entity.PaintableBlockEntity;
import test.fry.registry.ModBlocks;

/** The rules the jobs rest on: the preview's mapping, brush sizes, colour choice and block entity data. */
class RulesTest {
    private static final class_2350 SOUTH = class_2350.field_11035;
    private static final int GREEN = 0xFF00FF00;
    /** Where the painter's palette, hue strip and recent colours start in the client's window. */
    private static final int PALETTE_X = 20, PALETTE_Y = 58, HUE_X = 146, SWATCH_Y = 248;

    @TempDir
    Path runDir;

    @Test
    void previewCellsMapToFacePixels() {
        class_437 screen = new Game(runDir).open(class_2350.field_11043);
        type(screen, "#00FF00");
        cell(screen, 0, 0);
        // North is mirrored left to right: preview column 0 is face column 15, and the row is
        // unchanged.
        assertEquals(GREEN, pixel(class_2350.field_11043, 15, 0));
        click(screen, "U");
        cell(screen, 0, 0);
        // The face behind U is flipped top to bottom instead: preview row 0 is face row 15.
        assertEquals(GREEN, pixel(class_2350.field_11036, 0, 15));
        click(screen, "S");
        cell(screen, 2, 3);
        // South maps straight across: cell (2, 3) is pixel (2, 3).
        assertEquals(GREEN, pixel(SOUTH, 2, 3));
    }

    @Test
    void brushAndEraserCoverThreeByThreeClippedAtEdgesAndTheEraserButtonToggles() {
        class_437 screen = new Game(runDir).open(SOUTH);
        type(screen, "#00FF00");
        click(screen, "Brush");
        // Brush paints 3x3 around the cell: from (0, 0) it covers x and y 0..1 after clipping at
        // the edge, so (2, 0) stays empty.
        cell(screen, 0, 0);
        cell(screen, 8, 8);
        assertEquals(GREEN, pixel(SOUTH, 1, 1));
        assertEquals(0, pixel(SOUTH, 2, 0));
        // Cell (8, 8) reaches 7..9 on each axis, so (9, 7) is green.
        assertEquals(GREEN, pixel(SOUTH, 9, 7));

        // The first click gives a 3x3 eraser, which from cell (1, 1) reaches (0, 0); the button
        // then reads Eraser 3x3, and a second click gives a one-pixel eraser that clears (8, 8)
        // and leaves (7, 7).
        click(screen, "Eraser");
        cell(screen, 1, 1);
        assertEquals(0, pixel(SOUTH, 0, 0));
        click(screen, "Eraser 3x3");
        cell(screen, 8, 8);
        assertEquals(0, pixel(SOUTH, 8, 8));
        assertEquals(GREEN, pixel(SOUTH, 7, 7));
    }

    @Test
    void historyKeepsEightNewestFirstWithoutRepeats() {
        class_437 screen = new Game(runDir).open(SOUTH);
        // Types #000010 up to #000080, then #000030 again.
        for (int i = 1; i <= 8; i++) type(screen, "#0000" + i + "0");
        type(screen, "#000030");
        // Newest first after the repeat: 30, 80, 70, 60, 50, 40, 20, 10, with 30 moved to the
        // front and not stored twice; swatch 7, at x 20 + 7 * 25 + 2 = 197, is the oldest, 10.
        swatch(screen, 7);
        assertEquals("#000010", hexField(screen).getText());
        // Picking 10 moved it to the front, so after 90 the list is 90, 10, 30, 80, 70, 60, 50,
        // 40; it still holds eight, so swatch 8 lies past the end and changes nothing.
        type(screen, "#000090");
        swatch(screen, 8);
        assertEquals("#000090", hexField(screen).getText());
        // Swatch 1 is the second newest, 10.
        swatch(screen, 1);
        assertEquals("#000010", hexField(screen).getText());
    }

    @Test
    void pickerTakesPaintedColoursAndIgnoresTransparentPixels() {
        class_437 screen = new Game(runDir).open(SOUTH);
        type(screen, "#00FF00");
        cell(screen, 0, 0);
        type(screen, "#0000FF");
        click(screen, "Picker");
        // Cell (5, 5) is unpainted and transparent, so the picker keeps blue.
        cell(screen, 5, 5);
        assertEquals("#0000FF", hexField(screen).getText());
        cell(screen, 0, 0);
        assertEquals("#00FF00", hexField(screen).getText());
    }

    @Test
    void paletteAndHueDragsSetTheColour() {
        class_437 screen = new Game(runDir).open(SOUTH);
        // The hue strip is pressed at its top, then the palette is dragged from its bottom-left to
        // its top-right corner, 119 right and 60 up; the result must be pure red.
        press(screen, HUE_X + 1, PALETTE_Y);
        screen.method_25402(PALETTE_X, PALETTE_Y + 60, 0);
        screen.method_25403(PALETTE_X + 119, PALETTE_Y, 0, 119, -60);
        screen.method_25406(PALETTE_X + 119, PALETTE_Y, 0);
        assertEquals("#FF0000", hexField(screen).getText());
        screen.method_25402(HUE_X + 1, PALETTE_Y + 10, 0);
        // Dragging down the hue strip to 59.5 below the palette top must give cyan.
        screen.method_25403(HUE_X + 1, PALETTE_Y + 59.5, 0, 0, 49.5);
        assertEquals("#00FFFF", hexField(screen).getText());
    }

    @Test
    void blockEntityDataSkipsPixelArraysOfWrongLength() {
        new Game(runDir);
        class_2487 nbt = new class_2487();
        // pixels_2 is only 10 ints long and is skipped, so the north pixel set before loading
        // survives, while the 256-int pixels_3 loads the south pixel.
        nbt.method_10539("pixels_2", new int[10]);
        int[] south = new int[256];
        south[0] = GREEN;
        nbt.method_10539("pixels_3", south);
        // The block entity is built directly, not placed in the world, yet its pixels show up in
        // PaintStorage for POS.
        PaintableBlockEntity block = new PaintableBlockEntity(POS, ModBlocks.PAINTABLE_BLOCK.method_9564());
        block.setPixel(class_2350.field_11043, 0, 0, GREEN);
        block.method_11014(nbt, null);
        assertEquals(GREEN, pixel(class_2350.field_11043, 0, 0));
        assertEquals(GREEN, pixel(SOUTH, 0, 0));
    }

    /**
     * index counts recent-colour swatches from 0, 25 screen pixels apart; the +2 lands inside the
     * swatch.
     */
    private static void swatch(class_437 screen, int index) {
        press(screen, PALETTE_X + index * 25 + 2, SWATCH_Y + 2);
    }
}
