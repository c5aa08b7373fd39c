/*
 * Starts the repeating sync and async tick callbacks of the tick manager after logging a label
 * built at class load. If the platform Scheduler is supported, its timers run with a one-tick
 * delay and period, and the method returns there unless the server is disabled. Otherwise, or when
 * disabled, the Bukkit scheduler timers are also registered, so both schedulers are active
 * together.
 */
package ac.grim.grimac;

import org.bukkit.Bukkit;

public class TaskScheduler implements Loadable {
    private static final String label;

    static {
        // Decode the label in place with a repeating XOR key
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // Same seven-step key cycle; each char is XORed with 47 ^ key, so index 0 uses 47 ^
            // 111 = 64.
            switch (index % 7) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 107;
                    break;
                case 4:
                    key = 9;
                    break;
                case 5:
                    key = 90;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (47 ^ key));
            index++;
        }
        label = new String(chars).intern();
    }

    @Override
    public void register() {
        // Read before any scheduling so that a single value decides whether the Bukkit fallback
        // also runs.
        boolean disable = ServerUtil.isDisabled();

        GrimLogger.info(label);

        if (Scheduler.isSupported()) {
            Scheduler.runTimer(() -> GrimPlugin.INSTANCE.getTickManager().tickSync(), 1, 1);
            Scheduler.runTimer(() -> GrimPlugin.INSTANCE.getTickManager().tickAsync(), 1, 1);
            if (!disable) return;
            // Sets the enabled flag to the negation of isActive, which is a separate getter from
            // isEnabled.
            DebugFlags.setEnabled(!DebugFlags.isActive());
        }

        // Delay 0 and period 1 tick; the asynchronous timer runs tickAsync off the main server
        // thread, where Bukkit allows only thread-safe API calls.
        Bukkit.getScheduler().runTaskTimer(GrimPlugin.INSTANCE.getPlugin(), () -> GrimPlugin.INSTANCE.getTickManager().tickSync(), 0, 1);
        Bukkit.getScheduler().runTaskTimerAsynchronously(GrimPlugin.INSTANCE.getPlugin(), () -> GrimPlugin.INSTANCE.getTickManager().tickAsync(), 0, 1);
    }
}
