package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.ItemStack;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemTypes;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class EntityActionHandlerTest extends ServerTest {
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
        action("alice", 0, 0);
        action("alice", 3, 0);
        assertTrue(alice.isSneaking && alice.isSprinting);
        action("alice", 1, 0);
        action("alice", 4, 0);
        assertFalse(alice.isSneaking || alice.isSprinting);
    }

    @Test
    void grantsGlidingOnlyWithAnUndamagedElytra() {
        GrimPlayer alice = server.join("alice", "1.21");
        ItemStack elytra = ItemStack.builder().type(ItemTypes.ELYTRA).build();
        alice.getInventory().inventory.items[CompensatedInventory.CHESTPLATE] = elytra;
        action("alice", 8, 0);
        assertTrue(alice.isGliding);
        assertFalse(server.printed("[cancelled]"));

        alice.isGliding = false;
        elytra.setDamageValue(elytra.getMaxDamage());
        action("alice", 8, 0);
        assertFalse(alice.isGliding);
        assertTrue(server.printed("[message -> alice]"));
        assertTrue(server.printed("[sneaking -> alice] true"));
        assertTrue(server.printed("[cancelled] recv alice ENTITY_ACTION"));
        assertEquals("ENTITY_METADATA", server.sentTypes("alice").get(0));
    }

    @Test
    void ignoresGlidingBefore115() {
        server.join("bob", "1.14");
        action("bob", 8, 0);
        assertFalse(server.printed("[cancelled]"));
    }

    @Test
    void setsTheJumpStrengthOfTheRiddenHorse() {
        GrimPlayer alice = server.join("alice", "1.21");
        JumpingVehicle horse = new SimulatedMount(alice, UUID.randomUUID(), 9, EntityTypes.HORSE, 0, 64, 0, 0);
        alice.compensatedEntities.getSelf().riding = horse;
        action("alice", 5, 45);
        assertEquals(0.6F, horse.jumpStrength, 1e-6);
        action("alice", 5, 90);
        assertEquals(1.0F, horse.jumpStrength);
    }
}
