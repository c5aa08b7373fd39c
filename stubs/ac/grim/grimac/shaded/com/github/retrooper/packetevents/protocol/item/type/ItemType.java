// Stand-in for the packet library: an item type.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type;

public interface ItemType {
    String name();

    int getMaxDurability();
}
