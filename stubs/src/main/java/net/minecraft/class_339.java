// Stand-in for Minecraft's clickable widget (the game is not served here): a box with a message.
package net.minecraft;

/**
 * Unlike the game's widget, any click inside the box counts: there is no mouse button, active or
 * visible check.
 */
public abstract class class_339 {
    public final int x, y, width, height;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public class_2561 getMessage() { return message; }

    public boolean mouseClicked(double mouseX, double mouseY) {
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() {}

    public boolean charTyped(char c) { return false; }

    public boolean keyPressed(int key) { return false; }

    public void render(class_332 context, class_327 textRenderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF555555);
        context.method_49601(x, y, width, height, 0xFFA0A0A0);
        context.method_27535(textRenderer, message, x + 4, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
