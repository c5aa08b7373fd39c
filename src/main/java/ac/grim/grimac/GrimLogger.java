/*
 * Writes info messages to the plug-in logger, so GrimPlugin.INSTANCE must already be set.
 */
package ac.grim.grimac;

public final class GrimLogger {
    public static void info(String message) {
        GrimPlugin.INSTANCE.getLogger().info(message);
    }
}
