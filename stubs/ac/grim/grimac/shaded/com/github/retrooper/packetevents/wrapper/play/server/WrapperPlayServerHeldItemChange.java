// Stand-in for the packet library: server held slot packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerHeldItemChange extends PacketWrapper<WrapperPlayServerHeldItemChange> {
    private int slot;

    public WrapperPlayServerHeldItemChange(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerHeldItemChange(int slot) {
        super(PacketType.Play.Server.HELD_ITEM_CHANGE);
        this.slot = slot;
    }

    @Override
    protected void read() {
        slot = readByte();
    }

    @Override
    protected void write() {
        writeByte(slot);
    }

    public int getSlot() {
        return slot;
    }
}
