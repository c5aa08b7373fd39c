/*
 * Adjusts a player's position after a collision with the entity they stand on. It gathers a range
 * of allowed vertical values from step collisions and bounce heights over the ground entity's move
 * steps, clamps the motion's Y into that range, and keeps X and Z within 0.15 of zero. A global
 * tick mode from MovementSettings decides whether one step or every step is examined, and whether
 * a step hit skips the bounce.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import java.util.Optional;

public class EdgeMotionLimiter implements MotionHandler {

    @Override
    public EntityPosition adjustCollision(GrimPlayer player,
                                      MotionShape originalShape,
                                      TrackedEntity entity,
                                      PlayerState state,
                                      TrackedEntity groundEntity,
                                      EntityPosition position,
                                      Vector3d motion) {
        int tickMode = MovementSettings.getTickMode();
        // With no ground entity there is nothing to limit against, so the position is returned as
        // it is.
        if (groundEntity == null) return position;

        PlayerState groundState = groundEntity.getState();
        EntityAttributes entityState = groundState.getPlayerInfo();
        if (!entityState.getValue(AttributeKeys.EDGE_LIMIT).isEnabled() || groundState.getValue(DataKeys.LIMIT_BYPASS)) return position;

        // The allowed Y range starts as the single point position.getY() and only widens as each
        // step adds a candidate height.
        double playerMax = position.getY();
        double playerMin = position.getY();

        double clamp = state.getValue(DataKeys.BOUNCE_OFFSET);
        for (boolean clampMin : groundEntity.getMoveSteps().values()) {

            // Once a step with clampMin set lowers clamp to at most 0.01 while REDUCED_OFFSET is
            // present, later steps keep the lowered value, because clamp is not reset for each
            // step.
            if (clampMin && state.has(DataKeys.REDUCED_OFFSET))
                clamp = Math.min(state.getValue(DataKeys.BOUNCE_OFFSET), 0.01);

            // Either the step collision or the bounce is applied for each step
            checks:
            {
                if (player.getClientVersion().isNewerThanOrEquals(ClientVersion.V_1_14) && entityState.getValue(AttributeKeys.STEP_COLLISION).isTrue()) {
                    Vector3d collidePos = Physics.collideStep(player, clamp, clampMin, position.withY(0.1600000023841858));
                    playerMax = Math.max(playerMax, collidePos.getY());
                    playerMin = Math.min(playerMin, collidePos.getY());
                    // In tick mode 0 a step collision leaves the labelled block, so the bounce
                    // candidate is skipped for this step; in other modes both candidates are
                    // added.
                    if (tickMode == 0) break checks;
                }

                if (!entityState.isInvulnerable()) {

                    Optional<Integer> jumpBoost = groundState.getOptional(DataKeys.AMPLIFIER);
                    Vector3d bounceVel;
                    if (jumpBoost.isPresent()) {
                        // Example: amplifier 0 gives (0.2 + (0.05 − 0.2) × 0.2) × 0.98… ≈ 0.1666,
                        // and amplifier 1 gives 0.18 × 0.98… ≈ 0.1764; outside tick mode 0 this
                        // value is replaced by the clamp-based height below.
                        bounceVel = position.withY((0.2 + (0.05 * (jumpBoost.get() + 1) - 0.2) * 0.2) * 0.9800000190734863);

                        if (tickMode != 0) {
                            bounceVel = position.withY((0.2 - clamp) * 0.9800000190734863);
                        }
                    } else {
                        bounceVel = position.withY((0.2 - clamp) * 0.9800000190734863);
                    }

                    playerMax = Math.max(playerMax, bounceVel.getY());
                    playerMin = Math.min(playerMin, bounceVel.getY());
                }
            }
            // Any tick mode other than 0 stops after the first step.
            if (tickMode != 0) break;
        }

        // Example: with the range [0.0, 0.17], a motion Y of 0.4 becomes 0.17 and a motion Y of
        // −0.2 becomes 0.0.
        double clampedY = MathUtil.clamp(motion.getY(), playerMin, playerMax);

        if (entityState.getValue(AttributeKeys.EDGE_LIMIT).isEnabled()) {
            // X and Z are clamped to [−0.15, 0.15], so an X of 0.4 becomes 0.15, and Y is replaced
            // by the clamped motion height rather than the old position Y.
            position = position.withXYZ(
                    MathUtil.clamp(position.getX(), -0.15, 0.15),
                    clampedY,
                    MathUtil.clamp(position.getZ(), -0.15, 0.15),
                    MovementContext.DEFAULT
            );
        } else {
            if (position.getX() > 0.15 && motion.getX() <= 0.15)
                position = position.withX(0.15, MovementContext.DEFAULT);
            if (position.getX() < -0.15 && motion.getX() >= -0.15)
                position = position.withX(-0.15, MovementContext.DEFAULT);
            if (position.getZ() > 0.15 && motion.getZ() <= 0.15)
                position = position.withZ(0.15, MovementContext.DEFAULT);
            if (position.getZ() < -0.15 && motion.getZ() >= -0.15)
                position = position.withZ(-0.15, MovementContext.DEFAULT);
        }

        return position;


    }
}
