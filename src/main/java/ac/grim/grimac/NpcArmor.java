/*
 * Equips an NPC with a random armour set, choosing the tier from a random roll. A shared static
 * flag, read through getSeed, decides whether a higher tier is kept or overwritten by the lower
 * ones. Each tier that is reached sets all four armour slots, so the last tier written wins.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.ItemStack;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.npc.NPC;

import java.util.Random;

public class NpcArmor {

    private static int flag;

    static {
        if (getFlag() != 0) {
            setFlag(60);
        }
    }

    public static void equip(NPC npc, Random random) {

        // seed is 'S' while flag is 0 and 0 otherwise, and only zero versus nonzero matters below.
        int seed = getSeed();

        // With a zero seed, diamond and iron fall through to the lower tiers
        ironOrLower: {
            // Roll 1 gives diamond, 2 gives iron and 3 gives leather. With a nonzero seed each
            // roll returns after its own tier, so roll 1 with flag 0 leaves diamond.
            switch (MathUtil.nextInt(random, 1, 3)) {
                case 1:
                    npc.setHelmet(ItemStack.builder().type(ItemTypes.DIAMOND_HELMET).build());
                    npc.setChestplate(ItemStack.builder().type(ItemTypes.DIAMOND_CHESTPLATE).build());
                    npc.setLeggings(ItemStack.builder().type(ItemTypes.DIAMOND_LEGGINGS).build());
                    npc.setBoots(ItemStack.builder().type(ItemTypes.DIAMOND_BOOTS).build());
                    if (seed == 0) {
                        break;
                    }
                    return;
                case 2:
                    break;
                case 3:
                    // Breaking the labelled block skips iron and goes straight to leather.
                    break ironOrLower;
                // Any other roll returns with the NPC left unchanged.
                default:
                    return;
            }
            npc.setHelmet(ItemStack.builder().type(ItemTypes.IRON_HELMET).build());
            npc.setChestplate(ItemStack.builder().type(ItemTypes.IRON_CHESTPLATE).build());
            npc.setLeggings(ItemStack.builder().type(ItemTypes.IRON_LEGGINGS).build());
            npc.setBoots(ItemStack.builder().type(ItemTypes.IRON_BOOTS).build());
            if (seed != 0) {
                return;
            }
        }
        npc.setHelmet(ItemStack.builder().type(ItemTypes.LEATHER_HELMET).build());
        npc.setChestplate(ItemStack.builder().type(ItemTypes.LEATHER_CHESTPLATE).build());
        npc.setLeggings(ItemStack.builder().type(ItemTypes.LEATHER_LEGGINGS).build());
        npc.setBoots(ItemStack.builder().type(ItemTypes.LEATHER_BOOTS).build());

    }

    public static void setFlag(int flag) {
        NpcArmor.flag = flag;
    }

    public static int getFlag() {
        return flag;
    }

    public static int getSeed() {
        return getFlag() == 0 ? 'S' : 0;
    }
}
