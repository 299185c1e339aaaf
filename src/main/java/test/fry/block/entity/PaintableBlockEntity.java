/*
 * Block entity that fronts a paintable block's paint, which is kept in PaintStorage keyed by this
 * entity's position rather than in its own fields. Writes go through getOrCreate, then mark the
 * entity dirty and, on the server, send a block update so clients refresh. Reads use get and fall
 * back to opaque white when nothing is stored. Saving copies each of the six faces' 256 pixels
 * into NBT and loading copies them back; the same NBT also serves as the data sent to clients.
 */
package test.fry.block.entity;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

import test.fry.paint.PaintData;
import test.fry.paint.PaintStorage;
import test.fry.registry.ModBlocks;

public class PaintableBlockEntity extends class_2586 {

    public PaintableBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.PAINTABLE_BLOCK_ENTITY_TYPE, pos, state);
    }

    /**
     * Allocates storage on the first write, so painting an unpainted block creates its PaintData
     * here.
     */
    public void setFaceColor(class_2350 face, int argb) {
        PaintData data = PaintStorage.getOrCreate(this.field_11867);
        data.setFaceColor(face, argb);
        markDirtyAndSync();
    }

    public void setPixel(class_2350 face, int x, int y, int argb) {
        PaintData data = PaintStorage.getOrCreate(this.field_11867);
        data.setPixel(face, x, y, argb);
        markDirtyAndSync();
    }

    /**
     * Returns opaque white (0xFFFFFFFF) for a block with no stored paint, without allocating
     * storage.
     */
    public int getPixel(class_2350 face, int x, int y) {
        PaintData data = PaintStorage.get(this.field_11867);
        return data != null ? data.getPixel(face, x, y) : 0xFFFFFFFF;
    }

    public int getFaceColor(class_2350 face) {
        PaintData data = PaintStorage.get(this.field_11867);
        return data != null ? data.getFaceColor(face) : 0xFFFFFFFF;
    }

    /**
     * False when no data exists, so an unpainted face is treated as a flat color.
     */
    public boolean isFaceUsingPixels(class_2350 face) {
        PaintData data = PaintStorage.get(this.field_11867);
        return data != null && data.isFaceUsingPixels(face);
    }

    private void markDirtyAndSync() {
        method_5431();
        // Skipped on the client world (field_9236 true), since only the server sends block
        // updates.
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            // Flag 3 notifies neighbours and clients; passing the same state as old and new forces
            // a resend without changing the block.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // Write version header
        nbt.method_10567("version", (byte) 1);
        
        // Store via PaintData API
        PaintData data = PaintStorage.get(this.field_11867);
        if (data != null) {
            int[][] pixels = data.getPixels();
            // Faces are indexed in class_2350.values() order, so index i must mean the same face
            // when loading.
            for (int i = 0; i < 6; i++) {
                nbt.method_10556("usePixels_" + i, data.isFaceUsingPixels(class_2350.values()[i]));
                // A fresh array is used so the tag does not share the live face array.
                int[] arr = new int[16 * 16];
                System.arraycopy(pixels[i], 0, arr, 0, 16 * 16);
                nbt.method_10539("pixels_" + i, arr);
            }
        }
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Version is read but not checked
        nbt.method_10571("version");
        
        // Arrays whose length is not 256 are skipped, leaving that face as it was; the usePixels
        // flag is read but not applied. Storage is created only for a face that is read, so data
        // without paint leaves an unpainted block unallocated.
        for (int i = 0; i < 6; i++) {
            nbt.method_10577("usePixels_" + i);
            // A missing key yields an empty array of length 0, so that face is skipped by the
            // length check.
            int[] arr = nbt.method_10561("pixels_" + i);
            if (arr.length == 16*16) System.arraycopy(arr, 0, PaintStorage.getOrCreate(this.field_11867).getPixels()[i], 0, 16 * 16);
        }
    }

    @Nullable
    public class_2622 toUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        // Initial chunk data reuses the full save format, so clients receive all six faces'
        // pixels.
        method_11007(nbt, registryLookup);
        return nbt;
    }
    
    @Nullable
    @Override
    public class_2596 method_38235() {
        // The packet carries the NBT from method_16887 and is sent when markDirtyAndSync triggers
        // a block update.
        return toUpdatePacket();
    }
}
