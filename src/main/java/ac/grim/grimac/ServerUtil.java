/*
 * isDisabled always returns false.
 */
package ac.grim.grimac;

public final class ServerUtil {
    public static boolean isDisabled() {
        return false;
    }
}
