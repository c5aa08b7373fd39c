/*
 * Each test builds its own TestServer in a temporary folder and drives it with joins, moves and
 * raw packets. It then reads results from player fields, from ReachChecker called directly, or
 * from the server's printed log. The reach tests pair direct box checks with full attack packets,
 * so both the checker and the path through ReachCheck are covered.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.Location;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Combat action order, the Lunar Client handshake and the reach check.
 */
class ClientTest {
    /**
     * JUnit makes a fresh folder for each test method, but both calls inside one test share it.
     */
    @TempDir
    File folder;

    /**
     * Returns the private dropAfterAnimation flag of alice's combat handler after one animation
     * and one window click.
     */
    private boolean dropAfterAnimation(boolean configured) throws Exception {
        if (configured) {
            // the handler's config key is hidden, and decodes to the empty key
            new File(folder, "PacketChecks").mkdirs();
            Files.writeString(new File(folder, "PacketChecks/config.yml").toPath(), "'': true\n");
        }
        TestServer server = new TestServer(folder);
        GrimPlayer alice = server.join("alice", "1.21");
        server.recv("alice", "ANIMATION", w -> { });
        server.recv("alice", "CLICK_WINDOW", w -> {
            w.writeShort(3);
            w.writeVarInt(4);
        });
        // The field is private, so it is read by reflection after setAccessible.
        Field field = CombatActionHandler.class.getDeclaredField("dropAfterAnimation");
        field.setAccessible(true);
        return field.getBoolean(alice.combatActionHandler);
    }

    @Test
    void ordersCombatActionsOnlyWhenConfigured() throws Exception {
        // The unconfigured call must come first: both calls share the folder, and once written the
        // config file would remain for any later call.
        assertFalse(dropAfterAnimation(false));
        assertTrue(dropAfterAnimation(true));
    }

    @Test
    void takesModsAndBrandFromTheLunarHandshake() {
        TestServer server = new TestServer(folder);
        GrimPlayer alice = server.join("alice", "1.21");
        // Each name:SOURCE token should become one mod whose id and name are both the token's
        // name, with version 1.0 and the source read by enum name, kept in token order.
        server.host.handle("lunar alice sodium:FABRIC_EXTERNAL optifine:FORGE_INTERNAL");
        assertEquals(ClientBrand.LUNAR, alice.getClientInfo().getClientBrand());
        assertEquals(List.of(new ClientModInfo("sodium", "sodium", "1.0", ModSourceType.FABRIC_EXTERNAL),
                new ClientModInfo("optifine", "optifine", "1.0", ModSourceType.FORGE_INTERNAL)), alice.getClientInfo().getMods());
    }

    @Test
    void reachesEntitiesWithinTheEntityRange() {
        TestServer server = new TestServer(folder);
        GrimPlayer alice = server.join("alice", "1.21");
        server.move("alice", 0, 64, 0, 0, 0);
        // From 0, 64, 0 facing +z, a box spanning z 2.2 to 2.8 lies within range.
        assertTrue(ReachChecker.canReachEntity(alice, new AttributeContainer(-0.3, 64, 2.2, 0.3, 66, 2.8)));
        // within the block range of 4.5, but not the entity range of 3
        assertFalse(ReachChecker.canReachEntity(alice, new AttributeContainer(-0.3, 64, 3.7, 0.3, 66, 4.3)));

        // PoseRules sizes zombies at 0.6 by 1.95; one stands 2.5 blocks ahead and the other 8.5.
        server.send("alice", new WrapperPlayServerSpawnEntity(60, UUID.randomUUID(), EntityTypes.ZOMBIE, new Location(0, 64, 2.5, 0, 0), 0, 0, new Vector3d()));
        server.send("alice", new WrapperPlayServerSpawnEntity(61, UUID.randomUUID(), EntityTypes.ZOMBIE, new Location(0, 64, 8.5, 0, 0), 0, 0, new Vector3d()));
        for (int id : new int[]{60, 61}) {
            server.recv("alice", "INTERACT_ENTITY", w -> {
                w.writeVarInt(id);
                // Action 1 must be read as ATTACK, because ReachCheck ignores every other action
                // and the test expects entity 61 to be flagged.
                w.writeVarInt(1);
                w.writeVarInt(0);
            });
        }
        // Matches the exact line that ReachCheck logs; only the far zombie fails.
        assertFalse(server.printed("failed Reach (entity 60)"));
        assertTrue(server.printed("failed Reach (entity 61)"));
    }

    @Test
    void usesTheLastRotationByClientVersion() {
        TestServer server = new TestServer(folder);
        AttributeContainer ahead = new AttributeContainer(-0.3, 64, 1.7, 0.3, 66, 2.3);
        for (String version : new String[]{"1.7.10", "1.8", "1.21"}) {
            // Each join uses the version string as the name, so each version gets its own player.
            GrimPlayer player = server.join(version, version);
            player.y = 64;
            // looking down now, straight ahead before
            player.pitch = 90;
            // Only the 1.21 player is expected to reach the box ahead, at z 1.7 to 2.3, while
            // pitch is 90.
            boolean reached = ReachChecker.canReachEntity(player, ahead);
            assertEquals(version.equals("1.21"), reached, version);

            // With last yaw 180 and current yaw 0, every version except 1.7.10 is expected to
            // reach the box behind, at z -2.3 to -1.7.
            player.lastYaw = 180;
            player.yaw = 0;
            player.pitch = 0;
            AttributeContainer behind = new AttributeContainer(-0.3, 64, -2.3, 0.3, 66, -1.7);
            assertEquals(!version.equals("1.7.10"), ReachChecker.canReachEntity(player, behind), version);
        }
    }
}
