// Stand-in for Minecraft's abstract block and its settings (the game is not served here); nothing here reads the settings.
package net.minecraft;

public abstract class class_4970 {
    protected class_4970(class_2251 settings) {}

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public static class class_2251 {
        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_31710(class_3620 mapColor) { return this; }
        public class_2251 method_9632(float strength) { return this; }
    }
}
