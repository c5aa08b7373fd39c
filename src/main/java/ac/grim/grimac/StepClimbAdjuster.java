/*
 * Adjusts vertical movement around stepping. With an empty original shape, delta Y is clamped
 * between the lower of 0 and the position's Y and the player's scale times step height; a delta
 * the shape contains is kept as is. Otherwise only 1.21+ clients with a stepped position and a
 * candidate that is neither uncertain nor preceded by an active one go on. The box is shifted by
 * the horizontal delta, nearby collision boxes are gathered at the position's height, and if a
 * full step-height move up is blocked, delta Y is clamped to between 0 and the position's Y.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import java.util.ArrayList;
import java.util.List;

public class StepClimbAdjuster implements MotionHandler {
    @Override
    public EntityPosition adjustCollision(GrimPlayer player, MotionShape originalShape, TrackedEntity bruteForce, PlayerState realState, TrackedEntity truncatedShape, EntityPosition position, Vector3d delta) {
        // For example, scale 1, step height 0.6 and position Y of -0.2 clamp a delta Y of 1.0 to
        // 0.6.
        if (originalShape.isEmpty()) return position.withY(MathUtil.clamp(delta.getY(), Math.min(0, position.getY()), realState.getScale() * player.getStepHeight()), MovementContext.VERTICAL_CLAMP);
        else if (originalShape.contains(delta)) return position;

        MotionCandidate mostLikely = bruteForce.getCandidate();

        if (player.getClientVersion().isOlderThan(ClientVersion.V_1_21) || !position.isStepped() || (mostLikely != null && (mostLikely.isUncertain() || (mostLikely.getPrevious() != null && mostLikely.getPrevious().isActive())))) {
            return position;
        }

        AttributeContainer stateBox = realState.getBoundingBox();
        // Moves the box by the horizontal delta only, so the step test below runs at the target
        // column.
        stateBox.offset(delta.getX(), 0, delta.getZ());
        List<Aabb> boxes = new ArrayList<>();
        // Collects boxes around a copy raised to the position's Y, so stateBox itself stays at its
        // original height for the collision test.
        CollisionUtil.getCollisionBoxes(player, stateBox.copy().offset(0.0, position.getY(), 0.0), boxes, false);
        double futureY = player.getStepHeight();

        // Collides only along Y; a result short of the full step height means something above
        // blocks the step.
        if (CollisionUtil.collideBoxes(new Vector3d(0.0, futureY, 0.0), stateBox, boxes, List.of(CollisionAxis.Y)).getY() != futureY) {
            // Stepping up does not reach the full step height, so clamp the Y movement instead
            return position.withY(MathUtil.clamp(delta.getY(), 0, position.getY()), MovementContext.STEP_CLAMP);
        }
        return position;
    }
}
