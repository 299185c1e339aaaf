/*
 * Keeps the paint for each block position in one shared concurrent map, keyed by the position's
 * method_10062 result, which getOrCreate and put apply but get does not.
 */
package test.fry.paint;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.class_2338;

public class PaintStorage {
    public static final Map<class_2338, PaintData> DATA = new ConcurrentHashMap<>();

    public static PaintData getOrCreate(class_2338 pos) {
        // The first access stores an empty PaintData.
        return DATA.computeIfAbsent(pos.method_10062(), p -> new PaintData());
    }

    public static PaintData get(class_2338 pos) {
        return DATA.get(pos);
    }

    public static void put(class_2338 pos, PaintData data) {
        DATA.put(pos.method_10062(), data);
    }

    public static void forEach(BiConsumer<class_2338, PaintData> consumer) {
        // Iterates a copy, so the consumer may add or remove entries.
        for (Map.Entry<class_2338, PaintData> e : Map.copyOf(DATA).entrySet()) {
            consumer.accept(e.getKey(), e.getValue());
        }
    }
}
