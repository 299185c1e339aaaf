// Stand-in for Minecraft's client (the game is not served here): its world, camera, screen and the player it plays.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    /** The GUI-scaled window size that screens are laid out in. */
    public static final int WIDTH = 640, HEIGHT = 420;
    private static class_310 current;

    public class_638 field_1687 = new class_638();
    /** The camera entity; only its presence matters here. */
    public Object field_1719 = new Object();
    public final class_757 field_1773 = new class_757();
    public final class_327 textRenderer = new class_327();
    /** The player this client plays, at the server's end of the connection. */
    public class_3222 player;
    public class_437 screen;
    /** Every payload this client has received, in order. */
    public final List<class_8710> received = new ArrayList<>();

    public static class_310 method_1551() { return current; }

    /** Makes this the client that method_1551 returns, as if its window had the focus. */
    public void makeCurrent() { current = this; }

    public void method_1507(class_437 screen) {
        if (this.screen != null) this.screen.method_25432();
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** The game queues the task for the client thread; here every side runs on one thread. */
    public void execute(Runnable task) { task.run(); }
}
