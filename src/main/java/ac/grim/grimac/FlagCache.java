/*
 * Has one static accessor for flags, and it returns null.
 */
package ac.grim.grimac;

public final class FlagCache {
    public static int[] getFlags() {
        return null;
    }
}
