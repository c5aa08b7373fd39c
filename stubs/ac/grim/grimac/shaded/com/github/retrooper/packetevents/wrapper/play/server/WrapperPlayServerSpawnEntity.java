// Stand-in for the packet library: server entity spawn packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.Location;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.UUID;

public class WrapperPlayServerSpawnEntity extends PacketWrapper<WrapperPlayServerSpawnEntity> {
    private int entityId;
    private UUID uuid;
    private EntityType entityType;
    private Vector3d position;
    private float pitch;
    private float yaw;
    private float headYaw;
    private int data;
    private Vector3d velocity;

    public WrapperPlayServerSpawnEntity(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerSpawnEntity(int entityId, UUID uuid, EntityType type, Location location, float headYaw, int data, Vector3d velocity) {
        super(PacketType.Play.Server.SPAWN_ENTITY);
        this.entityId = entityId;
        this.uuid = uuid;
        this.entityType = type;
        this.position = location.getPosition();
        this.pitch = location.getPitch();
        this.yaw = location.getYaw();
        this.headYaw = headYaw;
        this.data = data;
        this.velocity = velocity == null ? new Vector3d() : velocity;
    }

    @Override
    protected void read() {
        entityId = readVarInt();
        uuid = readUUID();
        entityType = EntityTypes.values()[readVarInt()];
        position = new Vector3d(readDouble(), readDouble(), readDouble());
        pitch = readFloat();
        yaw = readFloat();
        headYaw = readFloat();
        data = readVarInt();
        velocity = new Vector3d(readDouble(), readDouble(), readDouble());
    }

    @Override
    protected void write() {
        writeVarInt(entityId);
        writeUUID(uuid);
        // The entity type goes out as its ordinal here, and the angles and velocity as full floats
        // and doubles. The game protocol sends angles as single bytes and velocity as scaled
        // shorts, and packetevents maps the type through a version-dependent id.
        writeVarInt(EntityTypes.valueOf(entityType.name()).ordinal());
        writeDouble(position.x);
        writeDouble(position.y);
        writeDouble(position.z);
        writeFloat(pitch);
        writeFloat(yaw);
        writeFloat(headYaw);
        writeVarInt(data);
        writeDouble(velocity.x);
        writeDouble(velocity.y);
        writeDouble(velocity.z);
    }

    public int getEntityId() {
        return entityId;
    }

    public UUID getUUID() {
        return uuid;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public Vector3d getPosition() {
        return position;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }
}
