// Stand-in for the packet library: an item stack with type, amount, damage and enchantments.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.enchantment.type.EnchantmentType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;

import java.util.HashMap;
import java.util.Map;

public class ItemStack {
    public static final ItemStack EMPTY = builder().type(ItemTypes.AIR).amount(0).build();

    private final ItemType type;
    private final int amount;
    private int damageValue;
    private final Map<EnchantmentType, Integer> enchantments;

    private ItemStack(ItemType type, int amount, int damageValue, Map<EnchantmentType, Integer> enchantments) {
        this.type = type;
        this.amount = amount;
        this.damageValue = damageValue;
        this.enchantments = enchantments;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ItemType getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public int getDamageValue() {
        return damageValue;
    }

    public void setDamageValue(int damageValue) {
        this.damageValue = damageValue;
    }

    public int getMaxDamage() {
        return type.getMaxDurability();
    }

    /**
     * Ignores version and reads a fixed map, while PacketEvents reads the level from the item's
     * NBT or components, depending on version.
     */
    public int getEnchantmentLevel(EnchantmentType enchantment, ClientVersion version) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public boolean isEmpty() {
        return type == ItemTypes.AIR || amount <= 0;
    }

    public static class Builder {
        private ItemType type = ItemTypes.AIR;
        private int amount = 1;
        private int damageValue;
        private final Map<EnchantmentType, Integer> enchantments = new HashMap<>();

        public Builder type(ItemType type) {
            this.type = type;
            return this;
        }

        public Builder amount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder damageValue(int damageValue) {
            this.damageValue = damageValue;
            return this;
        }

        public Builder enchantment(EnchantmentType enchantment, int level) {
            enchantments.put(enchantment, level);
            return this;
        }

        public ItemStack build() {
            return new ItemStack(type, amount, damageValue, Map.copyOf(enchantments));
        }
    }
}
