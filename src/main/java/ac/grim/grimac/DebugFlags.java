/*
 * Holds process-wide debug switches in static fields. isEnabled, isActive and isDebugging all read
 * the one value set through setEnabled, and setFlag pairs with isFlagSet. Nothing is synchronised.
 */
package ac.grim.grimac;

public final class DebugFlags {
    private static boolean enabled;
    private static boolean flag;
    private static boolean alternateFlag;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isActive() {
        return enabled;
    }

    public static boolean isDebugging() {
        return enabled;
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static boolean isFlagSet() {
        return flag;
    }

    public static boolean isAlternateFlagSet() {
        return alternateFlag;
    }
}
