// Stand-in for the packet library: client pong packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientPong extends PacketWrapper<WrapperPlayClientPong> {
    private int id;

    public WrapperPlayClientPong(ProtocolPacketEvent event) {
        super(event);
    }

    @Override
    protected void read() {
        id = readInt();
    }

    public int getId() {
        return id;
    }
}
