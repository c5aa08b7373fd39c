/*
 * Delays per-player tasks by a tick count; tick advances the counter and runs the tasks that are
 * due.
 */
package ac.grim.grimac;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks that one player has scheduled, run by the plug-in's tick.
 */
public class PlayerScheduler {
    private final List<Pair<Long, Runnable>> tasks = new ArrayList<>();
    private long currentTick;

    public synchronized void runTaskLater(Runnable task, long delay) {
        tasks.add(new Pair<>(currentTick + delay, task));
    }

    public void tick() {
        List<Runnable> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            // Due on tick currentTick + delay: from tick 5, a delay of 2 runs at 7 and a delay of
            // 0 at 6.
            tasks.removeIf(task -> task.getFirst() <= currentTick && due.add(task.getSecond()));
        }
        // Runs outside the lock and after removeIf, so a task may schedule another without
        // changing the list mid-scan.
        due.forEach(Runnable::run);
    }
}
