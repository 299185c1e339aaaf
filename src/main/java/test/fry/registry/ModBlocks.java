/*
 * Builds the paintable block once at class load and, in registerAll, registers it, its block
 * entity type and its block item under the "fzpaint" namespace. The entity type and item fields
 * stay null until registerAll has run.
 */
package test.fry.registry;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import test.fry.block.PaintableBlock;
import test.fry.block.entity.PaintableBlockEntity;

public class ModBlocks {

    public static final PaintableBlock PAINTABLE_BLOCK = new PaintableBlock(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16022)
                    .method_9632(1.0f)
    );

    public static class_2591<PaintableBlockEntity> PAINTABLE_BLOCK_ENTITY_TYPE;

    public static class_1792 PAINTABLE_BLOCK_ITEM;

    public static void registerAll() {

        // The block and its item share the id "paintable_block" but go into different registries.
        class_2378.method_10230(
                class_7923.field_41175,
                class_2960.method_60655("fzpaint", "paintable_block"),
                PAINTABLE_BLOCK
        );

        // The type is made with PaintableBlockEntity's constructor and lists PAINTABLE_BLOCK as
        // its only block; method_11034 is passed null.
        PAINTABLE_BLOCK_ENTITY_TYPE = class_2378.method_10230(
                class_7923.field_41181,
                class_2960.method_60655("fzpaint", "paintable_block_entity"),
                class_2591.class_2592.method_20528(
                        PaintableBlockEntity::new,
                        PAINTABLE_BLOCK
                ).method_11034(null)
        );

        // Uses the same registry that ModItems registers the brush into.
        PAINTABLE_BLOCK_ITEM = class_2378.method_10230(
                class_7923.field_41178,
                class_2960.method_60655("fzpaint", "paintable_block"),
                new class_1747(
                        PAINTABLE_BLOCK,
                        new class_1792.class_1793()
                )
        );
    }
}
