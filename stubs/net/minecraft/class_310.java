// Stand-in for Minecraft's MinecraftClient (intermediary class_310): one client, no window, tasks run at once.
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();

    /** The scaled size of the window, which the real client reads from it. */
    public int scaledWidth = 960;
    public int scaledHeight = 540;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, scaledWidth, scaledHeight);
        }
    }

    /** This stand-in has no window. */
    public class_1041 method_22683() {
        return null;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
