/*
 * Opens the painting screen for one face of the block at a given position.
 */
package test.fry.client.gui;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;

public class PaintScreenOpener {
    
    public static void open(class_2338 pos, class_2350 face) {
        class_310 mc = class_310.method_1551();
        mc.method_1507(new PainterScreen(pos, face));
    }
}
