// Stand-in for the packet library: server packet that lists the passengers of a vehicle.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerSetPassengers extends PacketWrapper<WrapperPlayServerSetPassengers> {
    private int entityId;
    private int[] passengers;

    public WrapperPlayServerSetPassengers(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerSetPassengers(int entityId, int... passengers) {
        super(PacketType.Play.Server.SET_PASSENGERS);
        this.entityId = entityId;
        this.passengers = passengers;
    }

    @Override
    protected void read() {
        entityId = readVarInt();
        passengers = new int[readVarInt()];
        for (int i = 0; i < passengers.length; i++) passengers[i] = readVarInt();
    }

    @Override
    protected void write() {
        writeVarInt(entityId);
        writeVarInt(passengers.length);
        for (int id : passengers) writeVarInt(id);
    }

    public int getEntityId() {
        return entityId;
    }

    public int[] getPassengers() {
        return passengers;
    }
}
