/*
 * Gives two fixed flag values: primary is 0 and secondary is 1.
 */
package ac.grim.grimac;

public final class FlowFlags {
    public static int primary() {
        return 0;
    }

    public static int secondary() {
        return 1;
    }
}
