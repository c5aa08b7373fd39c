/*
 * Tick mode lookup; getTickMode always returns 0, whatever the player.
 */
package ac.grim.grimac;

public final class MovementSettings {
    public static int getTickMode() {
        return 0;
    }
}
