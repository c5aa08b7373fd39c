// Stand-in for the Bukkit API (Minecraft server): tick-driven task scheduler on one thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static final class Task {
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        schedule(task, delay, Math.max(1, period));
    }

    /**
     * Runs on the tick thread here, like the sync timer; Bukkit runs it off the main thread.
     */
    public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        schedule(task, delay, Math.max(1, period));
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        schedule(task, delay, 0);
    }

    private void schedule(Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(1, delay), period));
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.nextRun > currentTick) continue;
            if (task.period > 0) {
                task.nextRun = currentTick + task.period;
            } else {
                tasks.remove(task);
            }
            task.runnable.run();
        }
    }
}
