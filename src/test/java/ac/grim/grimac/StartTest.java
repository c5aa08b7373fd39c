/*
 * Checks that the plug-in starts and runs on the Host from TestServer. Ticks are checked to run
 * scheduled player tasks and send transaction pings. Player packets are checked to reach the
 * player's state after the ping is answered, and the player is removed on quit. A player the
 * plug-in never saw join has his commands held back while a joined player's chat and commands pass
 * through. All of this is driven by console lines and by calling Bukkit and PacketEvents events
 * directly.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.PacketEvents;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.User;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerTeams;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
    @Test
    void enablesWithItsParts() {
        assertSame(server.host.getPlugin(), GrimPlugin.INSTANCE);
        assertTrue(PacketEvents.getAPI().isInitialized());
        assertTrue(new File(folder, "PacketChecks/config.yml").isFile());
        // the iron sword command, whose name is hidden
        assertNotNull(Bukkit.getCommandMap().getCommand(""));
    }

    @Test
    void ticksRunPlayerTasksAndSendTransactions() {
        GrimPlayer alice = server.join("alice", "1.21");
        AtomicInteger runs = new AtomicInteger();
        // A task delayed by 2 ticks runs on the second tick, not the first. Each tick sends alice
        // one PING, so after two ticks the transaction counter is 2.
        alice.getScheduler().runTaskLater(runs::incrementAndGet, 2);
        server.host.handle("tick");
        assertEquals(0, runs.get());
        server.host.handle("tick");
        assertEquals(1, runs.get());
        assertEquals(List.of("PING", "PING"), server.sentTypes("alice"));
        assertEquals(2, alice.lastTransactionSent.get());
    }

    @Test
    void tracksPlayersAndHandsPacketsToEveryCheck() {
        GrimPlayer alice = server.join("alice", "1.21");
        assertSame(alice, GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer(server.host.getPlayer("alice")));

        // The position packet updates the player's y and yaw directly.
        server.move("alice", 1, 64, 2, 90, 10);
        assertEquals(64, alice.y);
        assertEquals(90, alice.yaw);
        // the last check hands packets on to the player's own parts
        server.send("alice", new WrapperPlayServerTeams("red", WrapperPlayServerTeams.TeamMode.CREATE, null, List.of("alice")));
        server.host.handle("tick");
        // The team change shows only after a tick and alice's pong for transaction 1.
        server.pong("alice", 1);
        assertEquals("red", alice.currentTeamName);

        // Quitting marks the player disconnected and drops them from the player data manager.
        server.host.handle("quit alice");
        assertTrue(alice.disconnected);
        assertNull(GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer(alice.user));
    }

    @Test
    void holdsBackChatAndCommandsOfRestrictedPlayersOnly() {
        server.join("alice", "1.21");
        // A joined player's chat and commands reach the server output unchanged.
        server.host.handle("chat alice hi");
        assertTrue(server.printed("<alice> hi"));
        server.host.handle("cmd alice help");
        assertTrue(server.printed("Unknown command: help"));

        UUID uuid = UUID.randomUUID();
        // bob is built directly and never joins through the host. His chat, sent before any packet
        // from him, is not cancelled.
        Player bob = new Player("bob", uuid, line -> { });
        AsyncPlayerChatEvent before = new AsyncPlayerChatEvent(bob, "hi");
        Bukkit.getPluginManager().callEvent(before);
        assertFalse(before.isCancelled());

        // bob was online before the plug-in started: his packets come with no player object
        User user = new User("bob", uuid, 7, ClientVersion.V_1_21, packet -> { });
        PacketEvents.getAPI().getEventManager().callEvent(new PacketReceiveEvent(user, PacketType.Play.Client.ANIMATION, Unpooled.buffer()));
        PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(bob, "/help");
        // After a packet arrives for bob's user with no player object behind it, his command event
        // is cancelled.
        Bukkit.getPluginManager().callEvent(command);
        assertTrue(command.isCancelled());
    }
}
