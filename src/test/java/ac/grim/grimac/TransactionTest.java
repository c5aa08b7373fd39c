/*
 * Checks that packets sent to a player change the tracked state only once the client answers the
 * ping that follows them, never an earlier one. Each state test sends packets with server.send,
 * runs a host tick, answers with server.pong, and then reads alice's compensatedWorld or
 * teamPlayerTracker. The held slot and slime helpers are called directly and judged by the packet
 * types they send, in order.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.UserProfile;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.Location;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerBlockAction;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerBlockChange;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerHeldItemChange;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoUpdate;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerTeams;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerTeams.TeamMode;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Parts whose effect waits for the client's answer to a transaction.
 */
class TransactionTest extends ServerTest {
    GrimPlayer alice;

    /**
     * Joins alice as a 1.21 client and runs one tick before every test, so every packet a test
     * sends comes after whatever that tick sent.
     */
    @BeforeEach
    void start() {
        alice = server.join("alice", "1.21");
        server.host.handle("tick");
    }

    @Test
    void shulkerBoxActionsBecomePendingChangesOnTheAnswerToTheNextPing() {
        // The stone position is the control: the same block action on a block that is not a
        // shulker box must leave no pending change at all.
        Vector3i box = new Vector3i(0, 64, 3), stone = new Vector3i(5, 64, 3);
        server.send("alice", new WrapperPlayServerBlockChange(box, new WrappedBlockState(StateTypes.SHULKER_BOX, 0).getGlobalId()));
        server.send("alice", new WrapperPlayServerBlockChange(stone, new WrappedBlockState(StateTypes.STONE, 0).getGlobalId()));
        server.send("alice", new WrapperPlayServerBlockAction(box, 1, 1));
        server.send("alice", new WrapperPlayServerBlockAction(stone, 1, 1));
        List<PendingBlockChange> pending = alice.compensatedWorld.pendingBlockChanges;
        // Answering ping 1 must not apply the actions, because they were sent after that ping went
        // out.
        server.pong("alice", 1);
        assertTrue(pending.isEmpty());

        // This tick sends the ping that follows the actions, so answering it with id 2 is what
        // turns the shulker box action into the one pending change.
        server.host.handle("tick");
        server.pong("alice", 2);
        assertEquals(List.of(box), pending.stream().map(PendingBlockChange::position).toList());
        // Action value 1 on the box gives an entry that is still open.
        assertFalse(pending.get(0).closed());

        // Value 0 on the same box must not add a second entry: after ping 3 the list still holds
        // one entry, and it now reads closed.
        server.send("alice", new WrapperPlayServerBlockAction(box, 1, 0));
        server.host.handle("tick");
        server.pong("alice", 3);
        assertEquals(1, pending.size());
        assertTrue(pending.get(0).closed());
    }

    @Test
    void tracksTeamsOfThePlayerAndOfEntitiesOnTheAnswerToTheNextPing() {
        UUID bobId = UUID.randomUUID();
        // Bob has to be known by name through player info and by entity id 50 through the spawn,
        // so the team's "bob" entry can be matched to the entity.
        server.send("alice", new WrapperPlayServerPlayerInfoUpdate(EnumSet.of(WrapperPlayServerPlayerInfoUpdate.Action.ADD_PLAYER),
                List.of(new WrapperPlayServerPlayerInfoUpdate.PlayerInfo(new UserProfile(bobId, "bob")))));
        server.send("alice", new WrapperPlayServerSpawnEntity(50, bobId, EntityTypes.PLAYER, new Location(1, 64, 1, 0, 0), 0, 0, new Vector3d()));
        AttributeInstance bob = alice.compensatedEntities.getEntity(50);
        WrapperPlayServerTeams.ScoreBoardTeamInfo info = new WrapperPlayServerTeams.ScoreBoardTeamInfo(WrapperPlayServerTeams.CollisionRule.NEVER);
        // The team lists both the player and bob, and its collision rule NEVER lets the test check
        // that the rule is carried over.
        server.send("alice", new WrapperPlayServerTeams("red", TeamMode.CREATE, info, List.of("alice", "bob")));
        // As with the block actions, the answer to ping 1 must leave alice without a local team.
        server.pong("alice", 1);
        assertTrue(alice.teamPlayerTracker.getLocalTeam().isEmpty());

        server.host.handle("tick");
        server.pong("alice", 2);
        ScoreboardTeamTracker red = alice.teamPlayerTracker.getLocalTeam().orElseThrow();
        assertEquals(WrapperPlayServerTeams.CollisionRule.NEVER, red.getCollisionRule());
        // assertSame: bob's entity must resolve to the very tracker that is alice's local team,
        // not an equal copy.
        assertSame(red, alice.teamPlayerTracker.getTeamFor(bob).orElseThrow());

        // Removing only alice takes effect at the answer to ping 3 and leaves her with no local
        // team; the info is null because this mode carries none.
        server.send("alice", new WrapperPlayServerTeams("red", TeamMode.REMOVE_ENTITIES, null, List.of("alice")));
        server.host.handle("tick");
        server.pong("alice", 3);
        assertTrue(alice.teamPlayerTracker.getLocalTeam().isEmpty());
    }

    @Test
    void swapsTheHeldSlotAndRestoresItAfterTheAnswer() {
        // The callback stores the HeldSlotChange, so the test can tell whether it has run and
        // which slot it reports.
        AtomicReference<HeldSlotChange> change = new AtomicReference<>();
        HeldSlotSwapper.swapHeldSlotAndRestore(alice, change::set);
        // Index 1 is the held item change between the two pings, and it must move away from slot
        // 0.
        int slot = ((WrapperPlayServerHeldItemChange) server.host.getSent("alice").get(1)).getSlot();
        assertNotEquals(0, slot);
        assertEquals(List.of("PING", "HELD_ITEM_CHANGE", "PING"), server.sentTypes("alice"));

        // Answering the trailing ping with id 2 runs the callback with original slot 0 and sends a
        // fourth packet that puts the slot back to 0.
        server.pong("alice", 2);
        assertEquals(0, change.get().originalSlot());
        assertEquals(0, ((WrapperPlayServerHeldItemChange) server.host.getSent("alice").get(3)).getSlot());
    }

    @Test
    void spawnsAnimatesAndRemovesASlime() {
        // For a 1.21 client, fifteen ticks are enough here for the spawn, the metadata updates and
        // the removal all to be sent.
        SlimeSpawner.scheduleSlimeAnimation(alice, new Location(0.5, 64, 0.5, 0, 0), 2, 5);
        server.host.handle("tick 15");
        // Pings from the ticks are filtered out; the two BUNDLE packets wrap the spawn and its
        // first metadata, so the client applies them together.
        assertEquals(List.of("BUNDLE", "SPAWN_ENTITY", "ENTITY_METADATA", "BUNDLE", "ENTITY_METADATA", "ENTITY_METADATA", "DESTROY_ENTITIES"),
                server.sentTypes("alice").stream().filter(type -> !type.equals("PING")).toList());

        // A 1.8 client gets nothing at all right after scheduling, not even a ping.
        GrimPlayer old = server.join("old", "1.8");
        SlimeSpawner.scheduleSlimeAnimation(old, new Location(0.5, 64, 0.5, 0, 0), 2, 5);
        assertTrue(server.sentTypes("old").isEmpty());
    }
}
