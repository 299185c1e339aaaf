// Stand-in for Minecraft's block entity update packet (the game is not served here).
package net.minecraft;

public record class_2622(class_2338 pos, class_2487 nbt) implements class_2596 {
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.field_11867, blockEntity.method_16887(null));
    }
}
