package test.fry.item;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;

import test.fry.block.entity.PaintableBlockEntity;
import test.fry.client.gui.PaintScreenOpener;

/**
 * Used on a face of a paintable block, the brush opens the painter for that block and face; the
 * screen is opened on the client only.
 */
public class BrushItem extends class_1792 {

    public BrushItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // Any other block, or no block entity at all, returns field_5811 and opens nothing.
        if (!(world.method_8321(context.method_8037()) instanceof PaintableBlockEntity)) {
            return class_1269.field_5811;
        }
        // Both sides return field_5812 here, but only the side with field_9236 set opens the
        // painter.
        if (world.field_9236) {
            PaintScreenOpener.open(context.method_8037(), context.method_8038());
        }
        return class_1269.field_5812;
    }
}
