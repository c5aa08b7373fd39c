/*
 * Gathers the collision boxes of blocks that overlap a box, taken from the compensated world. It
 * then moves a copy of the box through them axis by axis, clipping the motion on each axis before
 * going on to the next.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import java.util.List;

public final class CollisionUtil {
    /**
     * Adds the boxes of the blocks in the player's world that touch the given box.
     *
     * @return whether any box was added; with stopAtFirst it stops after the first block that has one
     */
    public static boolean getCollisionBoxes(GrimPlayer player, AttributeContainer box, List<Aabb> boxes, boolean stopAtFirst) {
        boolean found = false;
        // Visits every cell from floor of min up to ceil of max, exclusive. For example, minX 1.5
        // to maxX 2.5 visits 1 and 2.
        for (int x = MathUtil.floor(box.minX); x < MathUtil.ceil(box.maxX); x++) {
            for (int y = MathUtil.floor(box.minY); y < MathUtil.ceil(box.maxY); y++) {
                for (int z = MathUtil.floor(box.minZ); z < MathUtil.ceil(box.maxZ); z++) {
                    WrappedBlockState state = player.compensatedWorld.getBlockState(x, y, z);
                    // Comparing the size before and after tells whether this block added boxes,
                    // since each shape appends to the shared list.
                    int before = boxes.size();
                    ShapeRegistry.getShape(state.getType()).getCollisionBox(player, player.getClientVersion(), state, x, y, z).addBoxes(boxes);
                    found |= boxes.size() > before;
                    if (found && stopAtFirst) return true;
                }
            }
        }
        return found;
    }

    /**
     * Moves the box along each given axis in turn, as far as the boxes let it.
     */
    public static Vector3d collideBoxes(Vector3d motion, AttributeContainer box, List<Aabb> boxes, List<CollisionAxis> axes) {
        double[] move = {motion.getX(), motion.getY(), motion.getZ()};
        // Works on a copy, so the caller's box is not moved.
        AttributeContainer moving = box.copy();
        for (CollisionAxis axis : axes) {
            int i = axis.ordinal();
            // Each box can only shorten the move, so the smallest allowed distance on this axis
            // wins.
            for (Aabb other : boxes) move[i] = clip(other, moving, i, move[i]);
            // Moves the copy by the clipped amount before the next axis, so later axes test from
            // the new position; the axis order therefore changes the result.
            moving.offset(i == 0 ? move[0] : 0, i == 1 ? move[1] : 0, i == 2 ? move[2] : 0);
        }
        return new Vector3d(move[0], move[1], move[2]);
    }

    private static double clip(Aabb other, Aabb box, int axis, double distance) {
        for (int i = 0; i < 3; i++) {
            // A box that does not overlap on the other two axes cannot block this one.
            if (i != axis && (other.max(i) <= box.min(i) || other.min(i) >= box.max(i))) return distance;
        }
        // Only boxes wholly ahead on this axis clip the move; boxes already overlapping leave it
        // unchanged. For example, box max 1.0, other min 1.3 and distance 0.5 give 0.3.
        if (distance > 0 && box.max(axis) <= other.min(axis)) return Math.min(distance, other.min(axis) - box.max(axis));
        if (distance < 0 && box.min(axis) >= other.max(axis)) return Math.max(distance, other.max(axis) - box.min(axis));
        return distance;
    }
}
