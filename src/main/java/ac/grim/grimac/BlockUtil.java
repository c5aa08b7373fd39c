package ac.grim.grimac;

public final class BlockUtil {
    /**
     * Returns true when y lies within 1e-7 of a whole number, for example 64.00000001.
     */
    public static boolean isBlockAligned(double y) {
        return Math.abs(y - Math.round(y)) < 1e-7;
    }
}
