// Stand-in for the packet library: server packet that updates the player list.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.UserProfile;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

public class WrapperPlayServerPlayerInfoUpdate extends PacketWrapper<WrapperPlayServerPlayerInfoUpdate> {
    private EnumSet<Action> actions;
    private List<PlayerInfo> entries;

    public WrapperPlayServerPlayerInfoUpdate(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerPlayerInfoUpdate(EnumSet<Action> actions, List<PlayerInfo> entries) {
        super(PacketType.Play.Server.PLAYER_INFO_UPDATE);
        this.actions = actions;
        this.entries = entries;
    }

    @Override
    protected void read() {
        actions = EnumSet.noneOf(Action.class);
        int bits = readUnsignedByte();
        for (Action action : Action.values()) {
            // Only bit 0 maps to an action here, so other action bits are dropped; the real enum
            // covers every update action.
            if ((bits >> action.ordinal() & 1) != 0) actions.add(action);
        }
        entries = new ArrayList<>();
        for (int i = readVarInt(); i > 0; i--) {
            UUID uuid = readUUID();
            // ADD_PLAYER reads only the name; the real wrapper also reads the profile properties
            // and the data of each other action.
            entries.add(new PlayerInfo(new UserProfile(uuid, actions.contains(Action.ADD_PLAYER) ? readString() : null)));
        }
    }

    @Override
    protected void write() {
        int bits = 0;
        for (Action action : actions) bits |= 1 << action.ordinal();
        writeUnsignedByte(bits);
        writeVarInt(entries.size());
        for (PlayerInfo entry : entries) {
            writeUUID(entry.getGameProfile().getUUID());
            if (actions.contains(Action.ADD_PLAYER)) writeString(entry.getGameProfile().getName());
        }
    }

    public EnumSet<Action> getActions() {
        return actions;
    }

    public List<PlayerInfo> getEntries() {
        return entries;
    }

    public enum Action {
        ADD_PLAYER
    }

    public static class PlayerInfo {
        private final UserProfile gameProfile;

        public PlayerInfo(UserProfile gameProfile) {
            this.gameProfile = gameProfile;
        }

        public UserProfile getGameProfile() {
            return gameProfile;
        }
    }
}
