/*
 * Runs smaller plug-in components directly and checks their results: piston-head shapes from
 * FacingShapeProvider, FixedPointVector arithmetic, value lookups, attribute values per client
 * version, statistic names and NPC armour. Shapes are tested by whether they intersect small probe
 * boxes, not by their exact bounds. Most tests join a player on the server from ServerTest, so
 * each component gets a real GrimPlayer with the needed client version. The NPC test replaces
 * Random so that every armour roll is fixed.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.ItemStack;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.enchantment.type.EnchantmentTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.npc.NPC;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.UserProfile;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUpdateAttributes;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Shapes, fixed-point vectors, lookups, simulated entities, statistics and NPC armour.
 */
class LibraryTest extends ServerTest {
    /**
     * Joins a player named after the version and builds a piston-head state whose data ORs the
     * face ordinal with 8 for a short arm. Returns whether that state's collision box at the
     * origin overlaps the probe box.
     */
    private boolean pistonArmReaches(String version, BlockFace face, boolean isShort, Aabb box) {
        GrimPlayer player = server.join(version, version);
        WrappedBlockState state = new WrappedBlockState(StateTypes.PISTON_HEAD, face.ordinal() | (isShort ? 8 : 0));
        return new FacingShapeProvider().getCollisionBox(player, player.getClientVersion(), state, 0, 0, 0).intersects(box);
    }

    @Test
    void facingShapesDependOnFaceAndVersion() {
        // This probe lies at z 1.1 to 1.2, outside the unit block. A long north arm reaches it on
        // 1.12.2 and 1.21, but a short arm on 1.21 and a long arm on 1.8 do not.
        Aabb pastNorthEnd = new Aabb(0.45, 0.45, 1.1, 0.55, 0.55, 1.2, false);
        assertTrue(pistonArmReaches("1.12.2", BlockFace.NORTH, false, pastNorthEnd));
        assertTrue(pistonArmReaches("1.21", BlockFace.NORTH, false, pastNorthEnd));
        assertFalse(pistonArmReaches("1.21", BlockFace.NORTH, true, pastNorthEnd));
        assertFalse(pistonArmReaches("1.8", BlockFace.NORTH, false, pastNorthEnd));

        // This thin probe sits at x 0.28 to 0.32, off the block's centre line. Only 1.8's south
        // arm reaches it, so 1.8's arm is wider there than 1.21's.
        Aabb wideSouthArm = new Aabb(0.28, 0.45, 0.45, 0.32, 0.55, 0.55, false);
        assertTrue(pistonArmReaches("1.8", BlockFace.SOUTH, false, wideSouthArm));
        assertFalse(pistonArmReaches("1.21", BlockFace.SOUTH, false, wideSouthArm));
        assertTrue(pistonArmReaches("1.21", BlockFace.UP, false, new Aabb(0.1, 0.8, 0.1, 0.2, 0.9, 0.2, false)));
    }

    @Test
    void fixedPointVectorsMoveInSteps() {
        FixedPointVector vector = new FixedPointVector();
        vector.setPosition(new Vector3d(1, 2, 3));
        // A zero offset returns the very same position instance.
        assertSame(vector.getPosition(), vector.addFixed(0, 0, 0));
        // 4096 fixed units make one block, so adding 4096 to x and -2048 to z turns (1, 2, 3) into
        // (2, 2, 2.5). offsetScaled with 2048 then gives x 1.5 from the position set above.
        assertEquals(new Vector3d(2, 2, 3 - 0.5), vector.addFixed(4096, 0, -2048));
        assertEquals(new Vector3d(1.5, 2, 3), vector.offsetScaled(2048, 0, 0));
    }

    @Test
    void lookupsResolveValuesFromThePlayer() {
        GrimPlayer alice = server.join("alice", "1.21");
        alice.intStats.value = 7;
        alice.longStats.value = 9L;
        alice.getValues().put("brand", "vanilla");
        // The two settings return the player's intStats and longStats values. PlayerDataLookup
        // reads getValues() by key and returns null for a key that was never put.
        assertEquals(7, new IntegerSetting().fetchValue(0, alice).value());
        assertEquals(9L, new LongSetting().fetchValue(0L, alice).value());
        assertEquals("vanilla", new PlayerDataLookup().fetchValue("brand", alice).value());
        assertNull(new PlayerDataLookup().fetchValue("locale", alice).value());
        // PlayerNameLookup gives "STANDING" for "standing" while the player is not sneaking, and
        // null once isSneaking is true.
        assertEquals("STANDING", new PlayerNameLookup().fetchValue("standing", alice).value());
        alice.isSneaking = true;
        assertNull(new PlayerNameLookup().fetchValue("standing", alice).value());
    }

    @Test
    void simulatedEntitiesHaveTheAttributesOfTheirClientVersion() {
        GrimPlayer old = server.join("old", "1.7.10"), older = server.join("older", "1.18.2"), newer = server.join("newer", "1.19"),
                current = server.join("current", "1.21");
        // Step height is 0.5 for a 1.7.10 client and 0.6 for 1.21.
        assertEquals(0.5, old.getStepHeight());
        assertEquals(0.6, current.getStepHeight(), 1e-6);

        // swift sneak on the leggings raises the sneaking speed from 1.19; from 1.21 the server sends it
        double[] sneakingSpeeds = {0.3, 0.6, 0.3};
        List<GrimPlayer> players = List.of(older, newer, current);
        for (int i = 0; i < 3; i++) {
            players.get(i).getInventory().inventory.items[CompensatedInventory.LEGGINGS] =
                    ItemStack.builder().type(ItemTypes.IRON_LEGGINGS).enchantment(EnchantmentTypes.SWIFT_SNEAK, 2).build();
            // The leggings are written straight into the inventory array with no packet, yet the
            // sneaking speed already reflects them: 0.3, then 0.6, then 0.3.
            assertEquals(sneakingSpeeds[i], players.get(i).compensatedEntities.getSelf().getValue(Attributes.PLAYER_SNEAKING_SPEED), 1e-6);
        }

        // an attribute newer than the client keeps its default
        for (GrimPlayer player : List.of(older, current)) {
            player.compensatedEntities.getSelf().getAttribute(Attributes.PLAYER_ENTITY_INTERACTION_RANGE).orElseThrow()
                    .setProperty(new WrapperPlayServerUpdateAttributes.Property("", 5, List.of()));
        }
        // Both players got a base of 5 for interaction range; the 1.18.2 player still reports the
        // default 3, and the 1.21 player reports 5.
        assertEquals(3, older.compensatedEntities.getSelf().getValue(Attributes.PLAYER_ENTITY_INTERACTION_RANGE));
        assertEquals(5, current.compensatedEntities.getSelf().getValue(Attributes.PLAYER_ENTITY_INTERACTION_RANGE));

        SimulatedMount horse = new SimulatedMount(current, UUID.randomUUID(), 9, EntityTypes.HORSE, 0, 64, 0, 0);
        // A simulated horse reports a step height of 1.5, and the slime FakeEntity's serialNumber
        // is 4.
        assertEquals(1.5, horse.getValue(Attributes.GENERIC_STEP_HEIGHT));
        assertEquals(4, new FakeEntity(current, UUID.randomUUID(), 10, EntityTypes.SLIME, 0, 0, 0).serialNumber);
    }

    @Test
    void scaleChangesRebuildThePlayersBox() {
        GrimPlayer alice = server.join("alice", "1.21");
        // Setting the scale to 2 rebuilds the player's box, doubling its height from 1.8 to a maxY
        // of 3.6.
        alice.compensatedEntities.getSelf().getAttribute(Attributes.GENERIC_SCALE).orElseThrow()
                .setProperty(new WrapperPlayServerUpdateAttributes.Property("", 2, List.of()));
        assertEquals(3.6, alice.attributeData.getContainer().maxY, 1e-6);
    }

    @Test
    void statisticsNameThemselvesFromTheirBaseName() {
        // The full name is the base name with its first letter capitalised, followed by the
        // suffix: "speed" and "Avg" give "SpeedAvg". An empty base name throws because it has no
        // first character.
        assertEquals("SpeedAvg", new FloatStatistic("Avg", "speed", input -> 0F).getFullName());
        assertThrows(StringIndexOutOfBoundsException.class, () -> new FloatStatistic("Avg", "", input -> 0F));
    }

    @Test
    void npcArmourTierFollowsTheRoll() {
        ItemTypes[] helmets = {ItemTypes.DIAMOND_HELMET, ItemTypes.IRON_HELMET, ItemTypes.LEATHER_HELMET};
        for (int roll = 0; roll < 3; roll++) {
            // Copied to an effectively final local so the anonymous Random can capture it.
            int fixed = roll;
            NPC npc = new NPC(new UserProfile(UUID.randomUUID(), "npc"), 1);
            // nextInt always returns the loop index, so roll 0 gives a diamond helmet, 1 an iron
            // one and 2 a leather one.
            NpcArmor.equip(npc, new Random() {
                @Override
                public int nextInt(int bound) {
                    return fixed;
                }
            });
            assertEquals(helmets[roll], npc.getHelmet().getType());
        }
    }
}
