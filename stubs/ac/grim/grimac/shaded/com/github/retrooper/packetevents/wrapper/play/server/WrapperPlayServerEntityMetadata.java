// Stand-in for the packet library: server entity metadata packet (byte and int values).
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data.EntityDataType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.ArrayList;
import java.util.List;

public class WrapperPlayServerEntityMetadata extends PacketWrapper<WrapperPlayServerEntityMetadata> {
    private int entityId;
    private List<EntityData> entityMetadata;

    public WrapperPlayServerEntityMetadata(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerEntityMetadata(int entityId, List<EntityData> data) {
        super(PacketType.Play.Server.ENTITY_METADATA);
        this.entityId = entityId;
        this.entityMetadata = data;
    }

    @Override
    protected void read() {
        entityId = readVarInt();
        // Reads a count prefix; in the real format, index 255 ends the entry list and there is no
        // count.
        int count = readVarInt();
        entityMetadata = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int index = readUnsignedByte();
            int typeId = readVarInt();
            // Only BYTE and INT values decode; any other type throws, while the real wrapper
            // decodes every metadata type.
            if (typeId == EntityDataTypes.BYTE.getId()) entityMetadata.add(new EntityData(index, EntityDataTypes.BYTE, readByte()));
            else if (typeId == EntityDataTypes.INT.getId()) entityMetadata.add(new EntityData(index, EntityDataTypes.INT, readVarInt()));
            else throw new IllegalStateException("Unknown metadata type " + typeId);
        }
    }

    @Override
    protected void write() {
        writeVarInt(entityId);
        writeVarInt(entityMetadata.size());
        for (EntityData e : entityMetadata) {
            EntityDataType<?> type = e.getType();
            writeUnsignedByte(e.getIndex());
            writeVarInt(type.getId());
            // A value that is not a Number throws ClassCastException here, before the type is
            // checked.
            int value = ((Number) e.getValue()).intValue();
            if (type == EntityDataTypes.BYTE) writeByte(value);
            else if (type == EntityDataTypes.INT) writeVarInt(value);
            else throw new IllegalStateException("Unknown metadata type " + type.getName());
        }
    }

    public int getEntityId() {
        return entityId;
    }
}
