// Stand-in for the packet library: server ping packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerPing extends PacketWrapper<WrapperPlayServerPing> {
    private int id;

    public WrapperPlayServerPing(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerPing(int id) {
        super(PacketType.Play.Server.PING);
        this.id = id;
    }

    @Override
    protected void read() {
        id = readInt();
    }

    @Override
    protected void write() {
        writeInt(id);
    }

    public int getId() {
        return id;
    }
}
