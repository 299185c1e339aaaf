// Stand-in for Minecraft's render layer and its parameter builder (the game is not served here); a layer keeps its name.
package net.minecraft;

public class class_1921 {
    public final String name;

    private class_1921(String name) { this.name = name; }

    /**
     * Keeps only the name; Minecraft's layer also keeps format, draw mode, buffer size and the
     * render phases.
     */
    public static class_1921 method_24049(String name, class_293 format, class_293.class_5596 mode, int bufferSize,
                                          boolean crumbling, boolean translucent, class_4688 parameters) {
        return new class_1921(name);
    }

    public static class class_4688 {
        public static class_4689 method_23598() { return new class_4689(); }

        public static class class_4689 {
            public class_4689 method_34578(class_4668 program) { return this; }
            public class_4689 method_23615(class_4668 transparency) { return this; }
            public class_4689 method_23604(class_4668 depthTest) { return this; }
            public class_4689 method_23603(class_4668 cull) { return this; }
            public class_4689 method_23616(class_4668 writeMask) { return this; }
            public class_4688 method_23617(boolean outline) { return new class_4688(); }
        }
    }
}
