// Stand-in for Minecraft's block entity type and its builder (the game is not served here); the world asks the
// block itself for its block entity, so the type keeps nothing.
package net.minecraft;

public class class_2591<T extends class_2586> {
    private class_2591() {}

    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>();
        }

        /** The data-fixer type is not modelled here. */
        public class_2591<T> method_11034(Object dataFixerType) { return new class_2591<>(); }
    }
}
