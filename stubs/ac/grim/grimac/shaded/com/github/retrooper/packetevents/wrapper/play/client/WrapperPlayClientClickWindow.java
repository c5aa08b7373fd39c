// Stand-in for the packet library: client inventory click packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientClickWindow extends PacketWrapper<WrapperPlayClientClickWindow> {
    private int slot;
    private WindowClickType windowClickType;

    public WrapperPlayClientClickWindow(ProtocolPacketEvent event) {
        super(event);
    }

    @Override
    protected void read() {
        // Reads only the slot and click type; the real wrapper also reads the window id, button
        // and carried item.
        slot = readShort();
        windowClickType = WindowClickType.values()[readVarInt()];
    }

    public int getSlot() {
        return slot;
    }

    public WindowClickType getWindowClickType() {
        return windowClickType;
    }

    public enum WindowClickType {
        PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL
    }
}
