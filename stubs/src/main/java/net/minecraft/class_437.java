// Stand-in for Minecraft's screen (the game is not served here): keeps its widgets and passes input to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Release and drag return false here, and keys only reach the focused widget, while the game's
 * screen forwards release and drag to its focus and closes on Escape.
 */
public abstract class class_437 {
    protected final class_2561 title;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) { this.title = title; }

    public void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.textRenderer;
        method_25426();
    }

    protected void method_25426() {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.render(context, field_22793);
    }

    /** The widget under the mouse takes the click and the focus. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : children) {
            if (child.mouseClicked(mouseX, mouseY)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    public boolean charTyped(char c) { return focused != null && focused.charTyped(c); }

    public boolean keyPressed(int key) { return focused != null && focused.keyPressed(key); }

    public void method_25432() {}

    public boolean method_25421() { return true; }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() {
        children.clear();
        focused = null;
    }

    public List<class_339> children() { return children; }
}
