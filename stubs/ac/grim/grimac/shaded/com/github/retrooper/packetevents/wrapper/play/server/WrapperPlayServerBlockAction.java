// Stand-in for the packet library: server block action packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerBlockAction extends PacketWrapper<WrapperPlayServerBlockAction> {
    private Vector3i blockPosition;
    private int actionId;
    private int actionData;

    public WrapperPlayServerBlockAction(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerBlockAction(Vector3i pos, int actionId, int actionData) {
        super(PacketType.Play.Server.BLOCK_ACTION);
        this.blockPosition = pos;
        this.actionId = actionId;
        this.actionData = actionData;
    }

    @Override
    protected void read() {
        // Three ints and two bytes here; the real wrapper reads a packed long position and also
        // the block type after the two values.
        blockPosition = new Vector3i(readInt(), readInt(), readInt());
        actionId = readUnsignedByte();
        actionData = readUnsignedByte();
    }

    @Override
    protected void write() {
        writeInt(blockPosition.x);
        writeInt(blockPosition.y);
        writeInt(blockPosition.z);
        writeUnsignedByte(actionId);
        writeUnsignedByte(actionData);
    }

    public Vector3i getBlockPosition() {
        return blockPosition;
    }

    public int getActionData() {
        return actionData;
    }
}
