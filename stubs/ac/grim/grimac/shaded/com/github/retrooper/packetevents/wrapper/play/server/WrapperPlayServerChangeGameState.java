// Stand-in for the packet library: server packet that changes a game state, such as the game mode.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerChangeGameState extends PacketWrapper<WrapperPlayServerChangeGameState> {
    private Reason reason;
    private float value;

    public WrapperPlayServerChangeGameState(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerChangeGameState(Reason reason, float value) {
        super(PacketType.Play.Server.CHANGE_GAME_STATE);
        this.reason = reason;
        this.value = value;
    }

    @Override
    protected void read() {
        // Ids past CHANGE_GAME_MODE throw ArrayIndexOutOfBoundsException here, since this enum
        // stops there while the real one lists every reason.
        reason = Reason.values()[readUnsignedByte()];
        value = readFloat();
    }

    @Override
    protected void write() {
        writeUnsignedByte(reason.ordinal());
        writeFloat(value);
    }

    public Reason getReason() {
        return reason;
    }

    public float getValue() {
        return value;
    }

    /**
     * The reasons up to the game mode, so that each ordinal is the reason's id in the protocol.
     */
    public enum Reason {
        NO_RESPAWN_BLOCK_AVAILABLE, END_RAINING, BEGIN_RAINING, CHANGE_GAME_MODE
    }
}
