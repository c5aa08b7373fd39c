// Stand-in for the packet library: entity types (the ordinal is the id in packets).
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type;

public enum EntityTypes implements EntityType {
    PLAYER, SLIME, END_CRYSTAL, HORSE, SKELETON_HORSE, BOAT, PIG, ZOMBIE
}
