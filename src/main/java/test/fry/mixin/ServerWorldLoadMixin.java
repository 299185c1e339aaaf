/*
 * Hooks the server world so that PaintPersistence loads its paint once the constructor has
 * finished and saves it again after each run of its save method.
 */
package test.fry.mixin;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import test.fry.paint.PaintPersistence;

@Mixin(class_3218.class)
public class ServerWorldLoadMixin {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        // The double cast is how the hook reaches the target instance as its own type.
        class_3218 world = (class_3218)(Object)this;
        PaintPersistence.loadFromFile(world);
    }
    
    @Inject(method = "save", at = @At("TAIL"))
    private void onSave(CallbackInfo ci) {
        class_3218 world = (class_3218)(Object)this;
        PaintPersistence.saveToFile(world);
    }
}
