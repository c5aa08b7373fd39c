/*
 * One static boolean shared by all callers, read by isSet and written by set.
 */
package ac.grim.grimac;

public final class StateFlag {
    private static boolean set;

    public static boolean isSet() {
        return set;
    }

    public static void set(boolean value) {
        set = value;
    }
}
