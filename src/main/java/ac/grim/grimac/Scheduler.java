/*
 * Detects region-threaded support by looking up a class, and schedules repeating tasks through the
 * Bukkit scheduler.
 */
package ac.grim.grimac;

import org.bukkit.Bukkit;

/**
 * Repeating tasks on a region-threaded server.
 */
public final class Scheduler {
    public static boolean isSupported() {
        try {
            // The load succeeds only when that class is on the classpath.
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            return true;
        } catch (ClassNotFoundException exception) {
            return false;
        }
    }

    public static void runTimer(Runnable task, long delay, long period) {
        // Delay and period are counted in server ticks.
        Bukkit.getScheduler().runTaskTimer(GrimPlugin.INSTANCE.getPlugin(), task, delay, period);
    }
}
