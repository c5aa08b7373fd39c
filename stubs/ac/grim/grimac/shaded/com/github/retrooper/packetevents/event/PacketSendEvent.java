// Stand-in for the packet library: event for a packet the server sends.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.event;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.User;
import io.netty.buffer.ByteBuf;

public class PacketSendEvent extends ProtocolPacketEvent {
    /**
     * The type is given directly here, while PacketEvents reads it from the buffer's packet id.
     */
    public PacketSendEvent(User user, PacketTypeCommon type, ByteBuf buffer) {
        super(user, type, buffer);
    }
}
