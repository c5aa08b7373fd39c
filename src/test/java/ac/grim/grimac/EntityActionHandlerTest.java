/*
 * Sends encoded ENTITY_ACTION packets from a joined player and checks the state the entity-action
 * handler leaves on that GrimPlayer. Before acting, some tests send server packets (a chestplate
 * slot, a spawned horse and its passenger list) so the compensated inventory and entities hold
 * what the handler reads. The assertions then cover the player's flags, the console lines printed
 * and the packets sent back. Glide requests are judged against the slot the server last set, and
 * horse jumps against the vehicle the player is recorded as riding.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.ItemStack;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.Location;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSetPassengers;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSetSlot;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class EntityActionHandlerTest extends ServerTest {
    /**
     * Writes three VarInts in packet order: an entity id, the action code and the jump boost. The
     * entity id is always 0 here, and only the horse tests pass a nonzero boost.
     */
    private void action(String name, int action, int jumpBoost) {
        server.recv(name, "ENTITY_ACTION", w -> {
            w.writeVarInt(0);
            w.writeVarInt(action);
            w.writeVarInt(jumpBoost);
        });
    }

    @Test
    void tracksSneakingAndSprinting() {
        GrimPlayer alice = server.join("alice", "1.21");
        // Codes 0 and 3 turn sneaking and sprinting on and codes 1 and 4 turn them off, so the
        // second assertion checks that both flags were cleared.
        action("alice", 0, 0);
        action("alice", 3, 0);
        assertTrue(alice.isSneaking && alice.isSprinting);
        action("alice", 1, 0);
        action("alice", 4, 0);
        assertFalse(alice.isSneaking || alice.isSprinting);
    }

    /**
     * Puts an elytra with the given damage in the CHESTPLATE slot of the given window; the test
     * below relies on only window 0 counting as the player's own slot.
     */
    private void chestplate(int windowId, int damage) {
        server.send("alice", new WrapperPlayServerSetSlot(windowId, CompensatedInventory.CHESTPLATE,
                ItemStack.builder().type(ItemTypes.ELYTRA).damageValue(damage).build()));
    }

    @Test
    void grantsGlidingOnlyWithAnUndamagedElytraThatTheServerGave() {
        GrimPlayer alice = server.join("alice", "1.21");
        chestplate(0, 0);
        // Action 8 asks to start gliding; with an undamaged elytra in window 0 it is granted and
        // nothing is cancelled.
        action("alice", 8, 0);
        assertTrue(alice.isGliding);
        assertFalse(server.printed("[cancelled]"));

        // The flag is reset by hand so the next assertion shows the request being refused, not a
        // leftover true.
        alice.isGliding = false;
        chestplate(0, ItemTypes.ELYTRA.getMaxDurability());
        action("alice", 8, 0);
        assertFalse(alice.isGliding);
        // On refusal the player gets a message, their sneaking state is sent again, the inbound
        // packet is cancelled and the first packet sent back is ENTITY_METADATA.
        assertTrue(server.printed("[message -> alice]"));
        assertTrue(server.printed("[sneaking -> alice] true"));
        assertTrue(server.printed("[cancelled] recv alice ENTITY_ACTION"));
        assertEquals("ENTITY_METADATA", server.sentTypes("alice").get(0));

        // another window's slot 6 is not the chestplate
        chestplate(1, 0);
        action("alice", 8, 0);
        assertFalse(alice.isGliding);
    }

    @Test
    void ignoresGlidingBefore115() {
        // A 1.14 client with no elytra sends the same request, and it is still not cancelled.
        server.join("bob", "1.14");
        action("bob", 8, 0);
        assertFalse(server.printed("[cancelled]"));
    }

    @Test
    void setsTheJumpStrengthOfTheHorseThatThePlayerRides() {
        GrimPlayer alice = server.join("alice", "1.21");
        // Spawns horse 9 and seats alice on it so compensated entities record her as riding it;
        // the cast below needs that entity to be a JumpingVehicle.
        server.send("alice", new WrapperPlayServerSpawnEntity(9, UUID.randomUUID(), EntityTypes.HORSE, new Location(0, 64, 0, 0, 0), 0, 0, null));
        server.send("alice", new WrapperPlayServerSetPassengers(9, alice.entityId));
        JumpingVehicle horse = (JumpingVehicle) alice.compensatedEntities.getEntity(9);
        // A boost of 45 gives a jump strength of 0.6 and a boost of 90 gives exactly 1.0.
        action("alice", 5, 45);
        assertEquals(0.6F, horse.jumpStrength, 1e-6);
        action("alice", 5, 90);
        assertEquals(1.0F, horse.jumpStrength);

        // another vehicle's passengers leave the player on the horse; the horse's own list without the player does not
        server.send("alice", new WrapperPlayServerSetPassengers(10));
        assertSame(horse, alice.compensatedEntities.getSelf().getRiding());
        server.send("alice", new WrapperPlayServerSetPassengers(9));
        action("alice", 5, 45);
        // The strength stays at the 1.0 left by the boost of 90, so no jump was applied after she
        // left the horse.
        assertEquals(1.0F, horse.jumpStrength);
    }
}
