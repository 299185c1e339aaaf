package test.fry.client;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import test.fry.block.entity.PaintableBlockEntity;

/**
 * Drawing is left to PaintOverlayRenderer, which paints every face in one pass after entities.
 */
public class PaintableBlockEntityRenderer implements class_827<PaintableBlockEntity> {
    
    public PaintableBlockEntityRenderer(class_5614.class_5615 ctx) {
    }
    
    /**
     * Left empty on purpose; rendering here too would draw each face twice.
     */
    @Override
    public void method_3569(PaintableBlockEntity entity, float tickDelta, class_4587 matrices,
                      class_4597 vertexConsumers, int light, int overlay) {
        // No need to render anything here - the overlay is rendered by PaintOverlayRenderer
        // from the WorldRenderEvents callback registered in FryClient
    }
}
