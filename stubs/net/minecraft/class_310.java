// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the own player, world, network
// handler, open screen and the queue of client tasks.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public class_634 networkHandler;
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_9779 renderTickCounter = new class_9779();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            // Fixed at 854 by 480; the game uses the window's scaled size.
            screen.init(this, 854, 480);
        }
        System.out.println("[SCREEN] " + (screen == null ? "none" : screen.field_22785.getString()));
    }

    public void execute(Runnable task) {
        // Always queued here; the game runs a task at once on its own thread.
        tasks.add(task);
    }

    /** Runs the queued tasks, as the game does once a frame. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public class_1297 method_1560() {
        return field_1724;
    }

    public class_9779 method_61966() {
        return renderTickCounter;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }
}
