// Stand-in for the packet library: item types with their max durability.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type;

public enum ItemTypes implements ItemType {
    AIR(0), ELYTRA(432), END_CRYSTAL(0), IRON_SWORD(250), DIAMOND_HELMET(363), DIAMOND_CHESTPLATE(528),
    DIAMOND_LEGGINGS(495), DIAMOND_BOOTS(429), IRON_HELMET(165), IRON_CHESTPLATE(240), IRON_LEGGINGS(225),
    IRON_BOOTS(195), LEATHER_HELMET(55), LEATHER_CHESTPLATE(80), LEATHER_LEGGINGS(75), LEATHER_BOOTS(65);

    private final int maxDurability;

    ItemTypes(int maxDurability) {
        this.maxDurability = maxDurability;
    }

    @Override
    public int getMaxDurability() {
        return maxDurability;
    }
}
