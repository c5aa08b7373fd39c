/*
 * Builds the set of candidate motion vectors an entity may have after one tick.
 * getPossibleCollisionOffsets damps the motion horizontally, adds one variant for each way the
 * blocked axes could be zeroed, applies mount rules and scale, then expands each variant through
 * getStepMovements. That method loops over the sneaking, flying and jump options and passes each
 * combination to computeSingleStep, which applies friction, flight, levitation and jump
 * adjustments. getFrictionSteps, getFrictionScaled and getFriction supply the factors. When
 * Debugger has a target, loops stop after the first candidate and some paths toggle DebugFlags.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion.PotionTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class MovementCollisionHelper {
    /**
     * An axis that can be blocked is tried both zeroed and kept; any other axis is only kept.
     */
    private static final List<Boolean> BOOLEAN_BOTH = Arrays.asList(true, false);
    private static final List<Boolean> BOOLEAN_FALSE = Collections.singletonList(false);

    /**
     * The setter stores the caller's array reference, so the caller and getCachedArray share one
     * array.
     */
    private static int[] cachedArray = new int[4];

    public static Set<Vector3d> getPossibleCollisionOffsets(GrimPlayer player, TrackedEntity trackedEntity, TrackedEntity otherEntity, Vector3d originalMot) {
        // Read once; a non-null target cuts every loop below down to its first candidate.
        String debugTarget = Debugger.getTarget();

        var playerState = trackedEntity.getState();
        var targetState = otherEntity == null ? null : otherEntity.getState();

        var playerAttributes = playerState.getAttributes();
        var targetAttributes = targetState == null ? null : targetState.getAttributes();

        Set<Vector3d> map = new HashSet<>();

        // Add combinations of colliding axes
        double f4 = Math.pow(0.4, playerAttributes.get(AttributeKeys.DAMPING));
        Vector3d mot = originalMot.multiply(f4, 1, f4);

        boolean xCollisionsCouldBeZero = trackedEntity.getCollisions().xAxis().isBlocked();
        // Y may be zeroed if either vertical axis is blocked, where a null axis counts as
        // unblocked, or if the entity is stuck.
        boolean yCollisionsCouldBeZero = !(trackedEntity.getCollisions().upAxis() == null || !trackedEntity.getCollisions().upAxis().isBlocked()) ||
                !(trackedEntity.getCollisions().downAxis() == null || !trackedEntity.getCollisions().downAxis().isBlocked()) || trackedEntity.getMovement().isStuck();
        boolean zCollisionsCouldBeZero = trackedEntity.getCollisions().zAxis().isBlocked();
        // Up to 2×2×2 = 8 variants; the HashSet merges equal ones, so if only X is blocked the
        // result is {(0,y,z), (x,y,z)}.
        collisions:
        for (boolean xCollision : xCollisionsCouldBeZero ? BOOLEAN_BOTH : BOOLEAN_FALSE) {
            for (boolean yCollision : yCollisionsCouldBeZero ? BOOLEAN_BOTH : BOOLEAN_FALSE) {
                for (boolean zCollision : zCollisionsCouldBeZero ? BOOLEAN_BOTH : BOOLEAN_FALSE) {
                    map.add(new Vector3d(xCollision ? 0 : mot.getX(), yCollision ? 0 : mot.getY(), zCollision ? 0 : mot.getZ()));

                    // Keeps only the first combination and toggles DebugFlags once per call.
                    if (debugTarget != null) {
                        DebugFlags.setEnabled(!DebugFlags.isEnabled());
                        break collisions;
                    }
                }
            }
        }

        if (targetAttributes != null && targetAttributes.get(AttributeKeys.MOUNT).getVehicle() != null) {
            map.add(new Vector3d());
        }

        // A passenger discards every variant collected so far, so only the zero vector remains,
        // even if the vehicle branch also ran.
        if (targetAttributes != null && targetAttributes.get(AttributeKeys.MOUNT).getPassenger() != null) {
            map.clear();
            map.add(new Vector3d());
        }

        float scale = MathUtil.computeScale(player, playerAttributes.get(AttributeKeys.SCALE_BASE), playerState.get(DataKeys.SIZE));
        // Writes the computed scale back into the player's attributes, a side effect visible to
        // later readers.
        playerAttributes.set(AttributeKeys.SCALE, scale);

        Set<Vector3d> output = new HashSet<>();

        for (Vector3d normal : map) {
            // Scale applies to X and Z only; Y is left as is.
            Vector3d scaledPhysicsCollision = normal.multiply(scale, 1, scale);

            for (boolean b : playerAttributes.get(AttributeKeys.HORIZONTAL_COLLISION).values()) {
                // Uses the state's stored ORIGINAL_MOTION rather than the originalMot argument.
                output.addAll(getStepMovements(player, b, playerState.get(DataKeys.ORIGINAL_MOTION), scaledPhysicsCollision, trackedEntity));
                if (debugTarget != null) return output;
            }
        }

        return output;
    }

    public static List<Vector3d> getStepMovements(GrimPlayer player, boolean hasHorizontalCollision, Vector3d originalMot, Vector3d wc3d, TrackedEntity trackedEntity) {
        String debugTarget = Debugger.getTarget();

        List<Vector3d> stepMovementsToRun = new ArrayList<>();
        PlayerState playerState = trackedEntity.getState();

        // Floating ridden entities keep the given motion, flattened while the player floats
        if (playerState.getOptional(DataKeys.RIDDEN_ENTITY).map(EntityFlags::isFloater).orElse(false)) {
            if (player.vehicleData.floating) {
                return Collections.singletonList(wc3d.withY(0));
            }

            return Collections.singletonList(wc3d);
        }

        EntityAttributes playerAttributes = playerState.getAttributes();
        for (boolean sneaking : playerAttributes.get(AttributeKeys.SNEAKING).values()) {
            for (boolean isFlying : playerAttributes.get(AttributeKeys.FLYING).values()) {
                // Direct movement with neither sneaking nor flying uses wc3d unchanged and skips
                // the jump variants unless debugging.
                if (playerState.get(DataKeys.DIRECT) && !sneaking && !isFlying) {
                    stepMovementsToRun.add(wc3d);
                    if (debugTarget == null) continue;
                }

                for (boolean tempJumping : trackedEntity.getJumpOptions().values()) {
                    double jumpMotion = playerState.get(DataKeys.JUMP_MOTION);

                    if (tempJumping && trackedEntity.getState().has(DataKeys.LOW_JUMP))
                        jumpMotion = 0.01;

                    // When effects are inactive this zeroes the jump motion, overriding the 0.01
                    // low-jump value as well.
                    if (!player.effects.getState().active) {
                        jumpMotion = 0;
                    }

                    stepMovementsToRun.addAll(computeSingleStep(player, hasHorizontalCollision,
                            originalMot, wc3d, playerState, tempJumping, jumpMotion, sneaking, isFlying));

                    if (debugTarget != null) break;
                }
                if (debugTarget != null) break;
            }
            if (debugTarget != null) break;
        }

        // For entities that float in water, each candidate gets a halved copy raised by 0.05, e.g.
        // (0.2, -0.1, 0) adds (0.1, 0.0, 0), unless Y is block-aligned and the block above has
        // height 0.
        if (playerState.getOptional(DataKeys.RIDDEN_ENTITY).map(EntityFlags::floatsInWater).orElse(false)) {
            if (BlockUtil.isBlockAligned(player.y) && player.compensatedWorld.getHeight((int) Math.floor(player.x), (int) Math.floor(player.y + 1), (int) Math.floor(player.z)) == 0) {
                return stepMovementsToRun;
            }

            // The size is captured first so that copies appended during the loop are not processed
            // again, which would never end.
            int size = stepMovementsToRun.size();
            for (int i = 0; i < size; i++) {
                Vector3d listInstance = stepMovementsToRun.get(i);
                stepMovementsToRun.add(listInstance.multiply(0.5).add(new Vector3d(0, 0.05, 0)));

                if (debugTarget != null) return stepMovementsToRun;
            }
        }

        return stepMovementsToRun;
    }

    private static List<Vector3d> computeSingleStep(GrimPlayer player, boolean hasHorizontalCollision, Vector3d originalMot, Vector3d wc3d, PlayerState playerState, boolean tempJumping, double jumpMotion, boolean sneaking, boolean isFlying) {
        String debugTarget = Debugger.getTarget();

        // Sneaking gives one vector per friction step, with horizontal motion scaled by that
        // friction and Y by 0.8; 1.13+ clients then go through Physics.applyMovement, while older
        // ones lose 0.02 on Y.
        if (sneaking) {
            List<Vector3d> checkVectorsFlying = new ArrayList<>();

            for (double appliedFriction : getFrictionSteps(player, playerState)) {
                Vector3d flyingXZ = wc3d.multiply(appliedFriction, 0.8, appliedFriction);

                if (player.getClientVersion().isNewerThanOrEquals(ClientVersion.V_1_13)) {
                    flyingXZ = Physics.applyMovement(player, jumpMotion, tempJumping, flyingXZ);
                    if (debugTarget != null) flyingXZ = flyingXZ.subtract(0, 0.02, 0);
                } else {
                    flyingXZ = flyingXZ.subtract(0, 0.02, 0);
                }

                checkVectorsFlying.add(flyingXZ);

                // Short-circuit loop if debugging
                if (debugTarget != null) return checkVectorsFlying;
            }

            return checkVectorsFlying;
        }

        // Flying adds -jumpMotion/4 to Y, e.g. 0.42 gives -0.105; 1.16+ clients also get a variant
        // scaled by 0.5/0.8 and passed through applyMovement.
        if (isFlying) {
            List<Vector3d> checkVectors = new ArrayList<>();
            if (player.getClientVersion().isNewerThanOrEquals(ClientVersion.V_1_16)) {
                Vector3d attempted = wc3d.multiply(0.5, 0.8000000119209290, 0.5).add(0.0, -jumpMotion / 4, 0.0);
                checkVectors.add(Physics.applyMovement(player, jumpMotion, tempJumping, attempted));
            }
            checkVectors.add(wc3d.multiply(0.5).add(0.0, -jumpMotion / 4, 0.0));
            return checkVectors;
        }

        // Both swim flags are false, so the result is 0.91 in the air or 0.91 times the ground
        // factor.
        float friction = getFriction(player, originalMot, playerState.get(DataKeys.GROUND_STATE), playerState.get(DataKeys.ON_GROUND).isTrue(), false, false);
        Vector3d direction = wc3d.multiply(friction, 1, friction);

        Optional<Integer> levitation = playerState.getOptional(DataKeys.LEVITATION);
        if (levitation.isPresent()) {
            double finalY = direction.getY();
            // Moves Y 20% of the way toward 0.05×(level+1); with level 0 and Y -0.1 this gives
            // -0.1 + 0.15×0.2 = -0.07.
            direction = direction.withY(finalY + (0.05 * (levitation.get() + 1) - finalY) * 0.2);
            // Outside debugging, levitation returns here, so the jump subtraction below is
            // skipped.
            if (debugTarget == null) return Collections.singletonList(direction.multiply(1, 0.9800000190734863, 1));
        }

        if (player.effects.getState().active) {
            direction = direction.subtract(0.0, jumpMotion, 0.0);
        }

        // Y is scaled by 0.98 on every path that reaches this line.
        return Collections.singletonList(direction.multiply(1, 0.9800000190734863, 1));
    }

    /**
     * Dolphin's grace or riding a skeleton horse fixes the friction at 0.96; clients at 1.12.2 or
     * older get one scaled value, and newer ones get two.
     */
    private static List<Double> getFrictionSteps(GrimPlayer player, PlayerState playerState) {
        // Dolphin's grace and skeleton horses use a fixed friction
        if (player.effects.getEffect(PotionTypes.DOLPHINS_GRACE).isPresent() ||
                playerState.getOptional(DataKeys.RIDDEN_ENTITY).map(e -> e.getType() == EntityTypes.SKELETON_HORSE).orElse(false)) {
            return Collections.singletonList(0.96);
        }

        if (player.getClientVersion().isOlderThanOrEquals(ClientVersion.V_1_12_2)) {
            return Collections.singletonList(getFrictionScaled(playerState, 0.8));
        }

        return Arrays.asList(
                getFrictionScaled(playerState, 0.9),
                getFrictionScaled(playerState, 0.8)
        );
    }

    private static double getFrictionScaled(PlayerState playerState, double baseFriction) {
        // Interpolates from the base toward 0.546 by SPEED_MODIFIER, divided by 3 below 1.21; for
        // base 0.8, modifier 1 and an old client this gives 0.8 - 0.254/3 ≈ 0.7153, and modifier 0
        // returns the base.
        return baseFriction + (0.546000063419342 - baseFriction) * playerState.get(DataKeys.SPEED_MODIFIER)
                / (playerState.get(DataKeys.CLIENT_VERSION).isNewerThanOrEquals(ClientVersion.V_1_21) ? 1 : 3);
    }

    private static float getFriction(GrimPlayer player, Vector3d mot, OptionalState state, boolean onGround, boolean swimming, boolean lavaSwimming) {
        if (swimming || lavaSwimming) {
            return 1;
        } else if (!onGround) {
            return 0.91f;
        }

        return 0.91f * MathUtil.getFrictionFactor(player, state, mot);
    }

    public static void setCachedArray(int[] array) {
        cachedArray = array;
    }

    public static int[] getCachedArray() {
        return cachedArray;
    }
}
