/*
 * Holds a mutable position and moves it on a 1/4096 grid by converting coordinates to scaled
 * values, adding offsets there and converting back. The two move methods return new vectors and do
 * not change the held position. Lombok supplies the position getter and setter.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public final class FixedPointVector {

    private static final double SCALE = 4096.0;
    private static final double TILE_SIZE = 32.0;

    private final double scale;

    private Vector3d position = new Vector3d();

    public FixedPointVector() {
        this.scale = SCALE;
    }

    public double getScale() {
        return scale;
    }

    public static long toFixed(double value, double scale) {
        // Rounds to the nearest value, so 1.5 at scale 4096 gives 6144.
        return Math.round(value * scale);
    }

    public static double floorScaled(double value, double scale) {
        return Math.floor(value * scale);
    }

    private double fromFixed(long fixed) {
        return fixed / scale;
    }

    private double unscale(double value) {
        return value / scale;
    }

    public Vector3d addFixed(long dx, long dy, long dz) {
        // All-zero deltas return the held vector itself, not a copy.
        if (dx == 0 && dy == 0 && dz == 0) {
            return position;
        }

        // An axis with a zero delta keeps its exact double, while the others snap to the grid; for
        // example, x 0.0001 with dx 1 gives round(0.4096) = 0, plus 1, so 1/4096 ≈ 0.000244.
        double newX = dx == 0 ? position.x : fromFixed(toFixed(position.x, scale) + dx);
        double newY = dy == 0 ? position.y : fromFixed(toFixed(position.y, scale) + dy);
        double newZ = dz == 0 ? position.z : fromFixed(toFixed(position.z, scale) + dz);

        return new Vector3d(newX, newY, newZ);
    }

    public Vector3d offsetScaled(double dx, double dy, double dz) {
        // Unlike addFixed, this floors and snaps every axis even when its delta is zero, and the
        // deltas are unrounded scaled units; for example, x 1.0003 gives floor(4097.23) = 4097, so
        // 4097/4096 ≈ 1.000244.
        double newX = unscale(floorScaled(position.x, scale) + dx);
        double newY = unscale(floorScaled(position.y, scale) + dy);
        double newZ = unscale(floorScaled(position.z, scale) + dz);

        return new Vector3d(newX, newY, newZ);
    }

    private static boolean initialized = false;

    public static void setInitialized(boolean initialized) {
        FixedPointVector.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    static {
        if (needsInit()) setInitialized(true);
    }

    public static boolean needsInit() {
        if (isInitialized()) return false;
        return true;
    }

}
