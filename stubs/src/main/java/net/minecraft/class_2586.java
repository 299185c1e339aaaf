// Stand-in for Minecraft's block entity (the game is not served here).
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    private final class_2680 cachedState;
    /** Set by method_5431: the game then saves the chunk that holds this block entity. */
    public boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public void method_5431() { dirty = true; }

    public class_2680 method_11010() { return cachedState; }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    public class_2487 method_16887(class_7225.class_7874 registryLookup) { return new class_2487(); }

    public class_2596 method_38235() { return null; }
}
