// Stand-in for the packet library: math helpers.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.util;

public final class MathUtil {
    public static int floor(double d) {
        return (int) Math.floor(d);
    }
}
