/*
 * Holds the paint for one block as six 16x16 ARGB faces, 256 ints each, with the row chosen by the
 * face's method_10146 value and pixel (x, y) at y*16+x; getPixels returns the live arrays, so
 * writing through it changes this object.
 */
package test.fry.paint;

import net.minecraft.class_2350;
import net.minecraft.class_2960;

public class PaintData {

    // One 16x16 ARGB pixel array per face, indexed by the face id
    private final int[][] pixels = new int[6][256];
    private class_2960 blockId;

    public int[][] getPixels() {
        return pixels;
    }

    public PaintData() {
        for (int i = 0; i < 6; i++)
            for (int p = 0; p < 256; p++)
                pixels[i][p] = 0;
    }

    public void setBlockId(class_2960 id) {
        this.blockId = id;
    }
    public class_2960 getBlockId() {
        return blockId;
    }

    public void setFaceColor(class_2350 face, int argb) {
        int idx = face.method_10146();
        for (int i = 0; i < 256; i++) {
            pixels[idx][i] = argb;
        }
    }

    public void setPixel(class_2350 face, int x, int y, int argb) {
        int idx = face.method_10146();
        // Out-of-range coordinates are dropped; x=16, y=0 would otherwise land on index 16, the
        // first pixel of row y=1.
        if (x < 0 || x >= 16 || y < 0 || y >= 16) return;
        pixels[idx][y * 16 + x] = argb;
    }

    public int getPixel(class_2350 face, int x, int y) {
        return pixels[face.method_10146()][y * 16 + x];
    }

    public int getFaceColor(class_2350 face) {
        // Reads pixel (0,0), which stands for the whole face only after setFaceColor.
        return pixels[face.method_10146()][0];
    }

    public boolean isFaceUsingPixels(class_2350 face) {
        int idx = face.method_10146();
        for (int i = 0; i < 256; i++) {
            // Any pixel with a non-zero alpha byte counts, so 0x00FF0000 is ignored but 0x01000000
            // counts.
            if (((pixels[idx][i] >>> 24) & 0xFF) != 0) {
                return true;
            }
        }
        return false;
    }

    public void clearFaceCompletely(class_2350 face) {
        int idx = face.method_10146();
        for (int i = 0; i < 256; i++) {
            pixels[idx][i] = 0;
        }
    }

    public void setPixelsForFace(class_2350 face, int[] newPixels) {
        // Exactly 256 entries are copied, so newPixels must hold at least that many.
        System.arraycopy(newPixels, 0, pixels[face.method_10146()], 0, 256);
    }
}
