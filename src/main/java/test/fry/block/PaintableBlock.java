/*
 * Defines the paintable block, a plain block that carries a block entity for its paint, renders
 * through its normal model so client tint rules can color its faces, and never ticks.
 */
package test.fry.block;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import test.fry.block.entity.PaintableBlockEntity;

public class PaintableBlock extends class_2248 implements class_2343 {
    
    // Block size: 1 block = 16x16x16 pixels
    public static final int SIZE = 16;
    
    public PaintableBlock(class_4970.class_2251 settings) {
        super(settings);
    }
    
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed block gets its own entity, but the paint itself lives in PaintStorage keyed
        // by position rather than inside this object.
        return new PaintableBlockEntity(pos, state);
    }
    
    @Override
    public class_2464 method_9604(class_2680 state) {
        // Use model rendering like standard blocks so texture/tint rules apply
        return class_2464.field_11458;
    }
    
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // No ticking needed
        return null;
    }
}
