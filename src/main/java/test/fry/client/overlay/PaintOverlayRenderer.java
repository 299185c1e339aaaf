/*
 * Draws the painted pixels held in PaintStorage as flat, untextured colored quads placed just
 * outside their blocks' faces. renderAll reads the camera position and turns each stored block
 * position into camera-relative coordinates. For every face that reports per-pixel use, it emits
 * one quad per pixel with nonzero alpha. emitFaceQuad maps a face-local pixel rectangle to four
 * corners on the correct side of the unit cube, and vNoTex writes each corner into the single
 * buffer fetched per call, whose layer is built on first use and kept in a static field.
 */
package test.fry.client.overlay;

import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4668;

import test.fry.paint.PaintStorage;

public class PaintOverlayRenderer {
    
    private static class_1921 COLOR_QUAD_LAYER;
    
    private static class_1921 getColorQuadLayer() {
        if (COLOR_QUAD_LAYER == null) {
            // The layer is built once, with the name paint_overlay and the state chain below, and
            // every vertex written by vNoTex lands in a buffer of this layer.
            COLOR_QUAD_LAYER = class_1921.method_24049("paint_overlay", 
                    class_290.field_21468, 
                    class_293.class_5596.field_27382, 
                    256, 
                    false, 
                    true, 
                    class_1921.class_4688.method_23598()
                        .method_34578(class_4668.field_29442)
                        .method_23615(class_4668.field_21370)
                        .method_23604(class_4668.field_21348)
                        .method_23603(class_4668.field_21345)
                        .method_23616(class_4668.field_21350)
                        .method_23617(false)
            );
        }
        return COLOR_QUAD_LAYER;
    }

    public static void renderAll(class_4597 consumers) {
        class_310 mc = class_310.method_1551();
        // Returns before the camera or any buffer is touched when either client field is null, so
        // no quads are queued in that case.
        if (mc.field_1687 == null || mc.field_1719 == null) return;

        // Subtracting the camera position keeps vertex values small: a block at x=100 seen from
        // x=98.5 gives bx=1.5.
        class_243 cam = mc.field_1773.method_19418().method_19326();
        class_4588 vc = consumers.getBuffer(getColorQuadLayer());

        PaintStorage.forEach((pos, data) -> {
            double bx = pos.method_10263() - cam.field_1352;
            double by = pos.method_10264() - cam.field_1351;
            double bz = pos.method_10260() - cam.field_1350;

            for (class_2350 face : class_2350.values()) {
                // Faces that do not use per-pixel data emit nothing here.
                if (!data.isFaceUsingPixels(face)) continue;
                
                // A face is a 16 by 16 grid, so one block can queue up to 6 × 256 = 1536 quads.
                for (int x = 0; x < 16; x++) {
                    for (int y = 0; y < 16; y++) {
                        int pixelColor = data.getPixel(face, x, y);
                        // An unsigned shift and then a mask give the top byte: 0x80FF0000 yields
                        // 128, while 0x00FF0000 yields 0 and is skipped as fully transparent.
                        int alpha = (pixelColor >>> 24) & 0xFF;
                        
                        if (alpha != 0) {
                            // Width and height are 1 here, so each quad covers exactly one pixel.
                            emitFaceQuad(vc, face, x, y, 1, 1, pixelColor, bx, by, bz);
                        }
                    }
                }
            }
        });
    }

    /**
     * Places the rectangle that starts at pixel (px, py) with size w by h, in sixteenths, on one
     * face of the block whose lowest corner is at (bx, by, bz). It writes the rectangle's four
     * corners in order around its edge.
     */
    private static void emitFaceQuad(class_4588 vc, class_2350 face, int px, int py, int w, int h,
                                     int argb, double bx, double by, double bz) {
        // small outward offset so the overlay sits just above the block face
        float eps = 0.001f;
        float fx=0, fy=0, fz=0; 
        float nx=0, ny=0, nz=0;
        
        // Picks the axis the face lies across and pushes the quad eps outward along it, so
        // field_11043 sits at z = -0.001 and field_11035 at z = 1.001.
        switch (face) {
            case field_11043 -> { fz = -eps; nz = -1; }
            case field_11035 -> { fz = eps; nz = 1; }
            case field_11039 -> { fx = -eps; nx = -1; }
            case field_11034 -> { fx = eps; nx = 1; }
            case field_11036 -> { fy = eps; ny = 1; }
            case field_11033 -> { fy = -eps; ny = -1; }
        }

        // Pixel edges become cube fractions: px=3 with w=1 gives x0=0.1875 and x1=0.25.
        float x0 = px / 16.0f; 
        float x1 = (px + w) / 16.0f;
        float y0 = py / 16.0f; 
        float y1 = (py + h) / 16.0f;

        int a = (argb >>> 24) & 0xFF; 
        int r = (argb >>> 16) & 0xFF; 
        int g = (argb >>> 8) & 0xFF; 
        int b = argb & 0xFF;

        // On the four side faces the pixel row is measured down from the top, so row 0 spans
        // heights 0.9375 to 1. The column runs along +x on field_11043 and +z on field_11034, and
        // in reverse on field_11035 and field_11039.
        switch (face) {
            case field_11043 -> {
                vNoTex(vc, (float)(bx + x0 + fx), (float)(by + 1 - y1 + fy), (float)(bz + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x1 + fx), (float)(by + 1 - y1 + fy), (float)(bz + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x1 + fx), (float)(by + 1 - y0 + fy), (float)(bz + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x0 + fx), (float)(by + 1 - y0 + fy), (float)(bz + fz), r,g,b,a,nx,ny,nz);
            }
            case field_11035 -> {
                vNoTex(vc, (float)(bx + 1 - x1 + fx), (float)(by + 1 - y1 + fy), (float)(bz + 1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + 1 - x0 + fx), (float)(by + 1 - y1 + fy), (float)(bz + 1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + 1 - x0 + fx), (float)(by + 1 - y0 + fy), (float)(bz + 1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + 1 - x1 + fx), (float)(by + 1 - y0 + fy), (float)(bz + 1 + fz), r,g,b,a,nx,ny,nz);
            }
            case field_11036 -> {
                // The top face at height 1 maps row y to z = 1 − y, so row 0 lies along the z=1
                // edge.
                vNoTex(vc, (float)(bx + x0 + fx), (float)(by + 1 + fy), (float)(bz + 1 - y1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x1 + fx), (float)(by + 1 + fy), (float)(bz + 1 - y1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x1 + fx), (float)(by + 1 + fy), (float)(bz + 1 - y0 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x0 + fx), (float)(by + 1 + fy), (float)(bz + 1 - y0 + fz), r,g,b,a,nx,ny,nz);
            }
            case field_11033 -> {
                // The bottom face at height 0 maps row y straight to z, so row 0 lies along the
                // z=0 edge.
                vNoTex(vc, (float)(bx + x0 + fx), (float)(by + fy), (float)(bz + y0 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x1 + fx), (float)(by + fy), (float)(bz + y0 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x1 + fx), (float)(by + fy), (float)(bz + y1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + x0 + fx), (float)(by + fy), (float)(bz + y1 + fz), r,g,b,a,nx,ny,nz);
            }
            case field_11039 -> {
                vNoTex(vc, (float)(bx + fx), (float)(by + 1 - y1 + fy), (float)(bz + 1 - x1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + fx), (float)(by + 1 - y1 + fy), (float)(bz + 1 - x0 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + fx), (float)(by + 1 - y0 + fy), (float)(bz + 1 - x0 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + fx), (float)(by + 1 - y0 + fy), (float)(bz + 1 - x1 + fz), r,g,b,a,nx,ny,nz);
            }
            case field_11034 -> {
                vNoTex(vc, (float)(bx + 1 + fx), (float)(by + 1 - y1 + fy), (float)(bz + x0 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + 1 + fx), (float)(by + 1 - y1 + fy), (float)(bz + x1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + 1 + fx), (float)(by + 1 - y0 + fy), (float)(bz + x1 + fz), r,g,b,a,nx,ny,nz);
                vNoTex(vc, (float)(bx + 1 + fx), (float)(by + 1 - y0 + fy), (float)(bz + x0 + fz), r,g,b,a,nx,ny,nz);
            }
        }
    }

    /**
     * Writes one corner as a position, then 0–255 color channels, then a constant packed light
     * value, chained on the same consumer.
     */
    private static void vNoTex(class_4588 vc, float x, float y, float z, int r, int g, int b, int a,
                               float nx, float ny, float nz) {
        // full-bright packed light
        vc.method_22912(x, y, z).method_1336(r, g, b, a).method_60803(15728880);
    }
}
