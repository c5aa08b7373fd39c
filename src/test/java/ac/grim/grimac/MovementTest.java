/*
 * Tests the movement components that adjust or predict an entity's position. The helpers build
 * positions with the DEFAULT context, player states that carry attributes under PLAYER_INFO, and
 * block changes sent as server packets so they reach the player's compensated world. Each adjuster
 * either returns the same position instance when it leaves a move alone, or a new position whose
 * MovementContext names the clamp it applied. The remaining tests cover the collision offsets a
 * player may end up with, moves towards a target at a set speed, filling PlayerState from a player
 * or its vehicle, and fluid state per block column.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.Location;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerBlockChange;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSetPassengers;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Motion handlers, collision offsets, entity movement, player state and fluids.
 */
class MovementTest extends ServerTest {
    private static EntityPosition at(double x, double y, double z, boolean stepped) {
        return new EntityPosition(x, y, z, MovementContext.DEFAULT, stepped);
    }

    /**
     * Wraps the attributes in a fresh PlayerState under PLAYER_INFO, the key the adjusters and the
     * collision helper read.
     */
    private static PlayerState state(EntityAttributes attributes) {
        PlayerState state = PlayerState.create();
        state.put(DataKeys.PLAYER_INFO, attributes);
        return state;
    }

    /**
     * Sends the block as a server packet so it lands in the player's compensated world, which the
     * adjusters check.
     */
    private void block(int x, int y, int z, StateTypes type, int data) {
        server.send("alice", new WrapperPlayServerBlockChange(new Vector3i(x, y, z), new WrappedBlockState(type, data).getGlobalId()));
    }

    @Test
    void collisionAdjusterClampsXByTheMovementSpeedFrom114To1182() {
        MotionCandidate active = new MotionCandidate(null, null, null, true, false);
        TrackedEntity truncated = new TrackedEntity();
        truncated.setCandidate(new MotionCandidate(active, active, null, true, false));
        EntityPosition position = at(0, 0, 0, false);
        Vector3d delta = new Vector3d(5, 0, 0);

        // For a 1.16 client the x of 5 is clamped to 0.3 and tagged HORIZONTAL_CLAMP. The same
        // call for a 1.21 client returns the original position instance.
        EntityPosition clamped = new CollisionAdjuster().adjustCollision(server.join("alice", "1.16"), null, null, state(new EntityAttributes()), truncated, position, delta);
        assertEquals(0.3, clamped.getX(), 1e-6);
        assertEquals(MovementContext.HORIZONTAL_CLAMP, clamped.getContext());
        assertSame(position, new CollisionAdjuster().adjustCollision(server.join("bob", "1.21"), null, null, state(new EntityAttributes()), truncated, position, delta));
    }

    @Test
    void stepClimbAdjusterClampsUnsteppedAndBlockedSteps() {
        GrimPlayer alice = server.join("alice", "1.21");
        StepClimbAdjuster adjuster = new StepClimbAdjuster();
        // A rise of 2 with no step taken is clamped to 0.6 and tagged VERTICAL_CLAMP.
        EntityPosition vertical = adjuster.adjustCollision(alice, new MotionShape(), null, PlayerState.create(), null, at(0, 0, 0, false), new Vector3d(0, 2, 0));
        assertEquals(0.6, vertical.getY(), 1e-9);
        assertEquals(MovementContext.VERTICAL_CLAMP, vertical.getContext());

        MotionShape shape = new MotionShape();
        shape.add(new Vector3d(0, 0.2, 0));
        TrackedEntity bruteForce = new TrackedEntity();
        EntityPosition stepped = at(0, 0.5, 0, true);
        Vector3d delta = new Vector3d(0.1, 1, 0);
        // With open space above, the stepped position comes back unchanged. Once stone is placed
        // at y 2 the step is clamped, keeping y at 0.5 and tagging it STEP_CLAMP.
        assertSame(stepped, adjuster.adjustCollision(alice, shape, bruteForce, PlayerState.create(), null, stepped, delta));
        block(0, 2, 0, StateTypes.STONE, 0);
        EntityPosition blocked = adjuster.adjustCollision(alice, shape, bruteForce, PlayerState.create(), null, stepped, delta);
        assertEquals(0.5, blocked.getY(), 1e-9);
        assertEquals(MovementContext.STEP_CLAMP, blocked.getContext());
    }

    @Test
    void edgeMotionLimiterKeepsAnEdgeLimitedPlayerNearTheCentre() {
        GrimPlayer alice = server.join("alice", "1.21");
        EntityPosition position = at(0.5, 0, -0.5, false);
        EdgeMotionLimiter limiter = new EdgeMotionLimiter();
        TrackedEntity ground = new TrackedEntity();
        EntityAttributes attributes = new EntityAttributes();
        ground.setState(state(attributes));
        // Without a ground entity, or with one whose attributes lack EDGE_LIMIT, the position
        // comes back unchanged.
        assertSame(position, limiter.adjustCollision(alice, null, null, PlayerState.create(), null, position, new Vector3d(0, 1, 0)));
        assertSame(position, limiter.adjustCollision(alice, null, null, PlayerState.create(), ground, position, new Vector3d(0, 1, 0)));

        attributes.set(AttributeKeys.EDGE_LIMIT, new OptionalState(null, true));
        // With EDGE_LIMIT set, x 0.5 and z -0.5 are pulled in to 0.15 and -0.15, and y becomes
        // 0.196.
        EntityPosition limited = limiter.adjustCollision(alice, null, null, PlayerState.create(), ground, position, new Vector3d(0, 1, 0));
        assertEquals(0.15, limited.getX(), 1e-9);
        assertEquals(0.196, limited.getY(), 1e-6);
        assertEquals(-0.15, limited.getZ(), 1e-9);
    }

    @Test
    void collisionOffsetsCoverBlockedAxesRidingAndSneaking() {
        GrimPlayer alice = server.join("alice", "1.21");
        EntityAttributes attributes = new EntityAttributes();
        TrackedEntity tracked = new TrackedEntity();
        tracked.setState(state(attributes));
        tracked.setCollisions(new TrackedEntity.Collisions(new TrackedEntity.Axis(true), null, null, new TrackedEntity.Axis(false)));
        Vector3d motion = new Vector3d(1, 0, 1);
        double fall = -0.42 * 0.9800000190734863;
        // Horizontal motion is scaled by 0.91F and the vertical offset is always the fall value.
        // Marking the first axis true adds a second candidate whose x is zero.
        assertEquals(Set.of(new Vector3d(0.91F, fall, 0.91F), new Vector3d(0, fall, 0.91F)),
                MovementCollisionHelper.getPossibleCollisionOffsets(alice, tracked, null, motion));
        // on the ground the block's friction applies, whether or not the player collides horizontally
        tracked.getState().put(DataKeys.ON_GROUND, TriState.TRUE);
        // On the ground, the horizontal factor becomes 0.91F times 0.6F for both candidates.
        assertEquals(Set.of(new Vector3d(0.91F * 0.6F, fall, 0.91F * 0.6F), new Vector3d(0, fall, 0.91F * 0.6F)),
                MovementCollisionHelper.getPossibleCollisionOffsets(alice, tracked, null, motion));

        EntityAttributes vehicle = new EntityAttributes();
        // This vehicle's MOUNT attribute names alice's own entity. With it passed in, both
        // horizontal offsets are zero and only the fall is left.
        vehicle.set(AttributeKeys.MOUNT, new AttributeKeys.Mount(null, alice.compensatedEntities.getSelf()));
        TrackedEntity other = new TrackedEntity();
        other.setState(state(vehicle));
        assertEquals(Set.of(new Vector3d(0, fall, 0)), MovementCollisionHelper.getPossibleCollisionOffsets(alice, tracked, other, motion));

        attributes.set(AttributeKeys.SNEAKING, TriState.TRUE);
        tracked.setCollisions(new TrackedEntity.Collisions(new TrackedEntity.Axis(false), null, null, new TrackedEntity.Axis(false)));
        // While sneaking with no axis blocked, there are two candidates, 0.9 and 0.8 on x and z,
        // and neither includes the fall.
        assertEquals(Set.of(new Vector3d(0.9, 0, 0.9), new Vector3d(0.8, 0, 0.8)),
                MovementCollisionHelper.getPossibleCollisionOffsets(alice, tracked, null, motion));
    }

    @Test
    void entityMovementMovesTowardsATargetWithinItsSpeed() {
        EntityPosition start = at(0, 10, 0, false);
        // Moving down towards y 0 at speed 1 goes from 10 to 9. settleVertical towards 20 returns
        // the start unchanged, and a target straight above is approached by the full speed of 2.
        assertEquals(9, EntityMovement.moveVertically(start, new Vector3d(0, 0, 0), 1, MovementContext.DEFAULT).getY());
        assertSame(start, EntityMovement.settleVertical(start, new Vector3d(0, 20, 0), 1, MovementContext.DEFAULT));
        assertEquals(new Vector3d(0, 12, 0), EntityMovement.moveTowardsTarget(start, new Vector3d(0, 20, 0), 2, MovementContext.DEFAULT));
        // Towards (10, 7, 0) at speed 5, y reaches its target first (a change of -3), and x takes
        // the remaining 4, so the step (4, -3) has a length of exactly 5.
        assertEquals(new Vector3d(4, 7, 0), EntityMovement.moveTowardsTarget(start, new Vector3d(10, 7, 0), 5, MovementContext.DEFAULT));
    }

    @Test
    void playerStateTakesThePlayerOrItsVehicle() {
        GrimPlayer alice = server.join("alice", "1.21");
        alice.isSprinting = true;
        alice.isGliding = true;
        PlayerState state = PlayerState.create();
        // With no vehicle, the state copies the sprinting, gliding and entity-id flags and gets a
        // standing box 0.6 wide and 1.8 tall.
        PlayerState.fillAttributes(alice, state, null);
        assertTrue(state.get(DataKeys.SPRINTING) && state.get(DataKeys.GLIDING));
        assertEquals(alice.entityId, state.get(DataKeys.ENTITY_ID));
        assertEquals(0.6, state.getStandingDimensions().maxX * 2, 1e-6);
        assertEquals(1.8, state.getStandingDimensions().maxY, 1e-6);

        server.send("alice", new WrapperPlayServerSpawnEntity(9, UUID.randomUUID(), EntityTypes.SKELETON_HORSE, new Location(0, 64, 0, 0, 0), 0, 0, null));
        server.send("alice", new WrapperPlayServerSetPassengers(9, alice.entityId));
        AttributeInstance horse = alice.compensatedEntities.getEntity(9);
        // Once alice rides skeleton horse 9, RIDING is the horse and GLIDING reads false although
        // isGliding is still true. The jump strength and the box width come from the horse.
        PlayerState.fillAttributes(alice, state, null);
        assertSame(horse, state.get(DataKeys.RIDING));
        assertFalse(state.get(DataKeys.GLIDING));
        assertEquals(0.42F, state.get(DataKeys.JUMP_STRENGTH));
        assertEquals(1.3964844, state.getStandingDimensions().maxX * 2, 1e-6);
    }

    @Test
    void fluidStateFollowsTheWaterAroundThePlayer() {
        GrimPlayer alice = server.join("alice", "1.21");

        // The columns sit 10 blocks apart: water two high, water with data 8 on top, water one
        // high, stone under the feet, and finally nothing.
        block(0, 64, 0, StateTypes.WATER, 0);
        block(0, 65, 0, StateTypes.WATER, 0);
        block(10, 64, 0, StateTypes.WATER, 0);
        block(10, 65, 0, StateTypes.WATER, 8);
        block(20, 64, 0, StateTypes.WATER, 0);
        block(30, 63, 0, StateTypes.STONE, 0);
        FluidType[] expected = {FluidType.UNDER_WATER, FluidType.UNDER_FLOWING_WATER, FluidType.IN_WATER, FluidType.ON_LAND, FluidType.IN_AIR};
        for (int i = 0; i < expected.length; i++) {
            // The move packet places alice at the centre of each column at y 64; updateFluidState
            // is then called explicitly before the state is read.
            server.move("alice", i * 10 + 0.5, 64, 0.5, 0, 0);
            alice.fluidTracker.updateFluidState(alice);
            assertEquals(expected[i], alice.fluidTracker.currentFluid, "column " + i);
        }
    }
}
