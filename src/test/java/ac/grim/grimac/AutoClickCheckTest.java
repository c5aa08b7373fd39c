/*
 * Tests the AutoClick check by sending bursts of sixty swings. Dig packets sent before a burst
 * decide whether its swings are dropped or flagged, depending on timing, where the player looks,
 * distance and game mode.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerChangeGameState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AutoClickCheckTest extends ServerTest {
    @BeforeEach
    void start() {
        // Each test starts with alice joined on 1.21, standing at 0, 64, 0 with yaw 0.
        server.join("alice", "1.21");
        server.move("alice", 0, 64, 0, 0, 0);
    }

    private boolean flaggedAfterBursts() {
        // Sixty empty animation packets in a row, followed by a search of the printed log.
        for (int i = 0; i < 60; i++) server.recv("alice", "ANIMATION", w -> { });
        return server.printed("alice failed AutoClick");
    }

    private void dig(int action, int x, int y, int z) {
        server.recv("alice", "PLAYER_DIGGING", w -> {
            // Action 0 starts digging, 1 cancels it and 2 finishes it, following the protocol's
            // dig statuses.
            w.writeVarInt(action);
            w.writeInt(x);
            w.writeInt(y);
            w.writeInt(z);
        });
    }

    private void ticks(int count, float yaw) {
        // Each move is one client tick, since MovementCheck counts every flying packet.
        for (int i = 0; i < count; i++) server.move("alice", 0, 64, 0, yaw, 0);
    }

    @Test
    void flagsFastClickBursts() {
        assertTrue(flaggedAfterBursts());
    }

    @Test
    void dropsSwingsWhileDiggingAndShortlyAfter() {
        dig(0, 0, 65, 1);
        ticks(20, 0);
        dig(2, 0, 65, 1);
        // Swings stay dropped for eight ticks after finishing, but not after a ninth.
        ticks(8, 0);
        assertFalse(flaggedAfterBursts());
        ticks(1, 0);
        assertTrue(flaggedAfterBursts());
    }

    @Test
    void keepsDroppingSwingsAfterACancelWhileLookingAtTheBlockFromTheEyes() {
        dig(0, 0, 65, 1);
        dig(1, 0, 65, 1);
        ticks(3, 0);
        assertFalse(flaggedAfterBursts());
        // Yaw 0 looks toward +z at the block at z 1; yaw 180 faces away, so the swings count
        // again.
        ticks(3, 180);
        assertTrue(flaggedAfterBursts());
    }

    @Test
    void tracksDigsJustOutOfReachOnlyOutsideCreative() {
        dig(0, 0, 65, 5);
        assertFalse(flaggedAfterBursts());
        // Game mode 1 is creative, where the same dig no longer makes swings drop.
        server.send("alice", new WrapperPlayServerChangeGameState(WrapperPlayServerChangeGameState.Reason.CHANGE_GAME_MODE, 1));
        dig(0, 0, 65, 5);
        ticks(3, 0);
        assertTrue(flaggedAfterBursts());
    }

    @Test
    void ignoresDiggingOutOfReach() {
        // Nine blocks away the dig is not tracked, so the swings are flagged.
        dig(0, 0, 64, 9);
        assertTrue(flaggedAfterBursts());
    }
}
