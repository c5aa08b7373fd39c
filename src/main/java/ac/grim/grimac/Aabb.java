/*
 * Holds a mutable box in world coordinates. Collision and ray-trace code read it per axis through
 * min and max, test it for overlap, and grow or shift it in place.
 */
package ac.grim.grimac;

/**
 * An axis-aligned box.
 */
public class Aabb {
    public double minX, minY, minZ, maxX, maxY, maxZ;
    public final boolean fullBlock;

    /**
     * Sorts each pair of coordinates, so callers may pass corners in any order. For example, minX
     * 2 with maxX 1 stores minX 1 and maxX 2.
     */
    public Aabb(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, boolean fullBlock) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
        this.fullBlock = fullBlock;
    }

    /**
     * Axis 0 is X and 1 is Y; any other value is Z. This matches the ordinals of CollisionAxis.
     */
    public double min(int axis) {
        return axis == 0 ? minX : axis == 1 ? minY : minZ;
    }

    public double max(int axis) {
        return axis == 0 ? maxX : axis == 1 ? maxY : maxZ;
    }

    /**
     * The comparisons are strict, so boxes that only share a face do not intersect.
     */
    public boolean intersects(Aabb other) {
        return other.maxX > minX && other.minX < maxX && other.maxY > minY && other.minY < maxY && other.maxZ > minZ && other.minZ < maxZ;
    }

    /**
     * Changes this box itself and returns it, so every holder of the same box sees the change.
     */
    public Aabb expand(double amount) {
        minX -= amount;
        minY -= amount;
        minZ -= amount;
        maxX += amount;
        maxY += amount;
        maxZ += amount;
        return this;
    }

    public Aabb offset(double x, double y, double z) {
        minX += x;
        minY += y;
        minZ += z;
        maxX += x;
        maxY += y;
        maxZ += z;
        return this;
    }
}
