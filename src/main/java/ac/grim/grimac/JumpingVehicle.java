/*
 * An entity instance that also stores a jump strength, which is 0 until set, and a yaw given at
 * creation; the other constructor values go to AttributeInstance.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityType;

import java.util.UUID;

/**
 * A ridden entity that jumps with the strength its rider charges.
 */
public class JumpingVehicle extends AttributeInstance {
    public float jumpStrength;
    public float yaw;

    public JumpingVehicle(GrimPlayer player, UUID uuid, int entityId, EntityType type, double x, double y, double z, float yaw) {
        super(player, uuid, entityId, type, x, y, z);
        this.yaw = yaw;
    }
}
