// Stand-in for the packet library: an enchantment type.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.enchantment.type;

public interface EnchantmentType {
    String name();
}
