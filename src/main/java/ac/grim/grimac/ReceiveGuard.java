/*
 * Reports the guard as active; isActive always returns true.
 */
package ac.grim.grimac;

public final class ReceiveGuard {
    public static boolean isActive() {
        return true;
    }
}
