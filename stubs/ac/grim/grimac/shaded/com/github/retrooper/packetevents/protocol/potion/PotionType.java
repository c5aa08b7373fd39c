// Stand-in for the packet library: a potion effect type.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion;

public interface PotionType {
    String name();
}
