/*
 * Creates the brush item once and, in registerAll, registers it as "fzpaint:paint_brush" and adds
 * it to a creative tab through a Fabric event.
 */
package test.fry.registry;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import test.fry.item.BrushItem;

public class ModItems {
    /**
     * Built at class load, so every caller and the registry share this one instance.
     */
    public static final class_1792 PAINT_BRUSH = new BrushItem(
            new class_1792.class_1793().method_7889(1)
    );

    /**
     * Each call adds another listener to the tab event.
     */
    public static void registerAll() {
        // Register brush item
        class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655("fzpaint", "paint_brush"),
                PAINT_BRUSH
        );

    // Add to the vanilla tools creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(
                entries -> entries.method_45421(PAINT_BRUSH)
        );
    }
}
