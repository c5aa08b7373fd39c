// Stand-in for the packet library: client digging packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.DiggingAction;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientPlayerDigging extends PacketWrapper<WrapperPlayClientPlayerDigging> {
    private DiggingAction action;
    private Vector3i blockPosition;

    public WrapperPlayClientPlayerDigging(ProtocolPacketEvent event) {
        super(event);
    }

    @Override
    protected void read() {
        action = DiggingAction.values()[readVarInt()];
        // Reads three ints; the real wrapper reads a packed long position, then a block face.
        blockPosition = new Vector3i(readInt(), readInt(), readInt());
    }

    public DiggingAction getAction() {
        return action;
    }

    public Vector3i getBlockPosition() {
        return blockPosition;
    }
}
