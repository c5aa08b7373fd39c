/*
 * Clamps horizontal movement for clients from 1.14 through 1.18.2 when both halves of the
 * truncated shape's candidate pair are active; every other case returns the position unchanged.
 * The bound is three times the player's speed from realState, fetched through the MOVEMENT_BOUND
 * attribute.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

public class CollisionAdjuster implements MotionHandler {

    @Override
    public EntityPosition adjustCollision(GrimPlayer player, MotionShape originalShape, TrackedEntity bruteForce, PlayerState realState, TrackedEntity truncatedShape, EntityPosition position, Vector3d delta) {
        if (player.getClientVersion().isOlderThan(ClientVersion.V_1_14) || player.getClientVersion().isNewerThan(ClientVersion.V_1_18_2)) {
            return position;
        }

        if (truncatedShape != null && truncatedShape.getCandidate().getFirst().isActive() && truncatedShape.getCandidate().getSecond().isActive()) {
            // For example, a speed of 0.1 gives a bound of 0.3.
            float movementSafetyBound = realState.getAttributes().getOrCompute(AttributeKeys.MOVEMENT_BOUND, TriState.UNKNOWN, f -> realState.getSpeedFor(player) * 3f);
            // Clamps delta X, not the position's own X, into a band around it: with X at 5 and a
            // bound of 0.3, a delta X of 6 becomes 5.3.
            return position.withX(MathUtil.clamp(delta.getX(), position.getX() - movementSafetyBound, position.getX() + movementSafetyBound), MovementContext.HORIZONTAL_CLAMP);
        }

        return position;
    }
}
