// Stand-in for the packet library: enchantment types.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.enchantment.type;

public enum EnchantmentTypes implements EnchantmentType {
    DEPTH_STRIDER, SWIFT_SNEAK
}
