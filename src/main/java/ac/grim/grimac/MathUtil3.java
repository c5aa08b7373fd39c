package ac.grim.grimac;

import java.util.Random;

public final class MathUtil3 {
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int nextInt(Random random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
