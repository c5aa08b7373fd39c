// Stand-in for the packet library: server entity removal packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerDestroyEntities extends PacketWrapper<WrapperPlayServerDestroyEntities> {
    private int[] entityIds;

    public WrapperPlayServerDestroyEntities(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerDestroyEntities(int... ids) {
        super(PacketType.Play.Server.DESTROY_ENTITIES);
        this.entityIds = ids;
    }

    @Override
    protected void read() {
        entityIds = new int[readVarInt()];
        for (int i = 0; i < entityIds.length; i++) entityIds[i] = readVarInt();
    }

    @Override
    protected void write() {
        writeVarInt(entityIds.length);
        for (int id : entityIds) writeVarInt(id);
    }

    public int[] getEntityIds() {
        return entityIds;
    }
}
