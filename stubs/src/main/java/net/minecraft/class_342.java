// Stand-in for Minecraft's text field (the game is not served here): typed characters and backspace edit its text.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    /** The key code of backspace. */
    public static final int BACKSPACE = 259;
    private String text = "";
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public String getText() { return text; }

    /** Calls the changed listener, as the game's text field does. */
    public void method_1852(String text) {
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    /**
     * Unlike Minecraft's text field, no default 32-character cap.
     */
    @Override
    public boolean charTyped(char c) {
        method_1852(text + c);
        return true;
    }

    @Override
    public boolean keyPressed(int key) {
        if (key != BACKSPACE || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public void render(class_332 context, class_327 textRenderer) {
        message = class_2561.method_43470(text);
        super.render(context, textRenderer);
    }
}
