/*
 * Intersects a segment with a box by clipping one axis at a time, reporting the entry point and
 * the face it crosses. It also tests whether a point lies inside a box.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

import org.bukkit.util.Vector;

public final class CollisionRayTrace {
    /**
     * Indexed by axis and then by direction: a ray moving in +X enters through WEST, and one
     * moving in -X enters through EAST.
     */
    private static final BlockFace[][] FACES = {{BlockFace.WEST, BlockFace.EAST}, {BlockFace.DOWN, BlockFace.UP}, {BlockFace.NORTH, BlockFace.SOUTH}};

    /**
     * Where the segment from origin to end first enters the box, and through which face; the point is null on a miss.
     */
    public static Pair<Vector, BlockFace> rayTraceBox(Aabb box, Vector origin, Vector end) {
        double[] start = {origin.getX(), origin.getY(), origin.getZ()};
        double[] delta = {end.getX() - start[0], end.getY() - start[1], end.getZ() - start[2]};
        // These are fractions along the segment, 0 at origin and 1 at end; a hit must fall in this
        // range.
        double enter = 0, exit = 1;
        BlockFace face = null;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0) {
                // When the ray is parallel to this axis, it misses unless the start lies between
                // the box's faces.
                if (start[axis] < box.min(axis) || start[axis] > box.max(axis)) return new Pair<>(null, null);
                continue;
            }
            // For example, start x 0, delta 10 and a box from 2 to 3 give near 0.2 and far 0.3.
            double near = ((delta[axis] > 0 ? box.min(axis) : box.max(axis)) - start[axis]) / delta[axis];
            double far = ((delta[axis] > 0 ? box.max(axis) : box.min(axis)) - start[axis]) / delta[axis];
            if (near > enter) {
                enter = near;
                face = FACES[axis][delta[axis] > 0 ? 0 : 1];
            }
            exit = Math.min(exit, far);
        }
        // face stays null when no axis pushes the entry past 0, such as when the origin is already
        // inside; that counts as a miss.
        if (enter > exit || face == null) return new Pair<>(null, null);
        return new Pair<>(new Vector(start[0] + delta[0] * enter, start[1] + delta[1] * enter, start[2] + delta[2] * enter), face);
    }

    public static boolean isInside(Aabb box, Vector point) {
        // Inclusive on every face, unlike Aabb.intersects.
        return point.getX() >= box.minX && point.getX() <= box.maxX && point.getY() >= box.minY && point.getY() <= box.maxY
                && point.getZ() >= box.minZ && point.getZ() <= box.maxZ;
    }
}
