// Stand-in for Fabric API's world render context (Fabric is not served here): its consumers record every vertex.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_4588;
import net.minecraft.class_4597;

public class WorldRenderContext {
    /** Each vertex drawn: x, y, z, then red, green, blue, alpha and light once they are given. */
    public final List<float[]> vertices = new ArrayList<>();

    /**
     * Records vertices here, whereas Fabric API's context returns the game's buffers.
     */
    public class_4597 consumers() {
        return layer -> new class_4588() {
            @Override public class_4588 method_22912(float x, float y, float z) { vertices.add(new float[] {x, y, z, 0, 0, 0, 0, 0}); return this; }
            @Override public class_4588 method_1336(int red, int green, int blue, int alpha) { return set(3, red, green, blue, alpha); }
            @Override public class_4588 method_60803(int light) { return set(7, light); }

            private class_4588 set(int from, int... values) {
                float[] vertex = vertices.get(vertices.size() - 1);
                for (int i = 0; i < values.length; i++) vertex[from + i] = values[i];
                return this;
            }
        };
    }
}
