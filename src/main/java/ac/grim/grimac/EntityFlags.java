/*
 * Immutable through Lombok's @Value, which makes the field private and final and adds a
 * constructor, a getter, equals and hashCode; only a boat is a floater, and only a horse floats in
 * water.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;

import lombok.Value;

/**
 * How a ridden entity moves on water.
 */
@Value
public class EntityFlags {
    EntityType type;

    public boolean isFloater() {
        return type == EntityTypes.BOAT;
    }

    public boolean floatsInWater() {
        return type == EntityTypes.HORSE;
    }
}
