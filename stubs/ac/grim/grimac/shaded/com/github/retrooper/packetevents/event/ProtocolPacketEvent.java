// Stand-in for the packet library: event carrying one packet of a user.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.event;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.User;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;
import io.netty.buffer.ByteBuf;

public class ProtocolPacketEvent extends PacketEvent {
    private final User user;
    private final PacketTypeCommon packetType;
    private final ByteBuf buffer;
    private boolean cancelled;
    private PacketWrapper<?> lastUsedWrapper;

    public ProtocolPacketEvent(User user, PacketTypeCommon type, ByteBuf buffer) {
        this.user = user;
        this.packetType = type;
        this.buffer = buffer;
    }

    public User getUser() {
        return user;
    }

    public PacketTypeCommon getPacketType() {
        return packetType;
    }

    public Object getByteBuf() {
        return buffer;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Only stored here: this stub has no getLastUsedWrapper, which PacketEvents offers to read it
     * back.
     */
    public void setLastUsedWrapper(PacketWrapper<?> wrapper) {
        this.lastUsedWrapper = wrapper;
    }
}
