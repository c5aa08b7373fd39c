// Stand-in for the packet library: an entity type.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type;

public interface EntityType {
    String name();
}
