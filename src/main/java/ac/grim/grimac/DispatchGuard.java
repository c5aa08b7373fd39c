/*
 * A process-wide static on/off switch that starts on and is not synchronised.
 */
package ac.grim.grimac;

public final class DispatchGuard {
    private static boolean active = true;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
