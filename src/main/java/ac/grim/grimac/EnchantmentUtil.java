/*
 * Reads enchantment levels from a player's compensated inventory.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.enchantment.type.EnchantmentType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;

public final class EnchantmentUtil {
    /**
     * The highest level of the enchantment on the armour the player wears.
     */
    public static int getLevel(CompensatedInventory inventory, EnchantmentType type, ClientVersion version) {
        // Takes the maximum over slots 5 through BOOTS inclusive, so armour with no enchantment
        // gives 0, and two pieces at levels 1 and 3 give 3.
        int level = 0;
        for (int slot = 5; slot <= CompensatedInventory.BOOTS; slot++) {
            level = Math.max(level, inventory.inventory.items[slot].getEnchantmentLevel(type, version));
        }
        return level;
    }
}
