// Stand-in for the packet library: server block change packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerBlockChange extends PacketWrapper<WrapperPlayServerBlockChange> {
    private Vector3i blockPosition;
    private int blockId;

    public WrapperPlayServerBlockChange(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerBlockChange(Vector3i pos, int blockId) {
        super(PacketType.Play.Server.BLOCK_CHANGE);
        this.blockPosition = pos;
        this.blockId = blockId;
    }

    @Override
    protected void read() {
        // Reads three ints rather than the packed long position of the real protocol.
        blockPosition = new Vector3i(readInt(), readInt(), readInt());
        blockId = readVarInt();
    }

    @Override
    protected void write() {
        writeInt(blockPosition.x);
        writeInt(blockPosition.y);
        writeInt(blockPosition.z);
        writeVarInt(blockId);
    }

    public Vector3i getBlockPosition() {
        return blockPosition;
    }

    public WrappedBlockState getBlockState() {
        // Uses this stub's ordinal-and-data id scheme, falling back to AIR past the last
        // StateTypes entry.
        return WrappedBlockState.getByGlobalId(blockId);
    }
}
