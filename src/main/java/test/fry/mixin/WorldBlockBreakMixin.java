/*
 * Removes the stored paint for a position after setBlockState finishes, whenever the new state
 * passes method_26215.
 */
package test.fry.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import test.fry.paint.PaintStorage;

@Mixin(class_1937.class)
public class WorldBlockBreakMixin {
    
    @Inject(method = "setBlockState", at = @At("TAIL"))
    private void onSetBlockState(class_2338 pos, class_2680 state, int flags, CallbackInfoReturnable<Boolean> cir) {
        if (state.method_26215()) {
            // cir is never read, so removal happens whether or not the call reported a change,
            // keyed by the position that method_10062 returns.
            PaintStorage.DATA.remove(pos.method_10062());
        }
    }
}
