// Stand-in for the packet library: server team packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class WrapperPlayServerTeams extends PacketWrapper<WrapperPlayServerTeams> {
    private String teamName;
    private TeamMode teamMode;
    private ScoreBoardTeamInfo teamInfo;
    private Collection<String> players;

    public WrapperPlayServerTeams(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerTeams(String teamName, TeamMode mode, ScoreBoardTeamInfo info, Collection<String> players) {
        super(PacketType.Play.Server.TEAMS);
        this.teamName = teamName;
        this.teamMode = mode;
        this.teamInfo = info;
        this.players = players == null ? List.of() : players;
    }

    private boolean hasInfo() {
        return teamMode == TeamMode.CREATE || teamMode == TeamMode.UPDATE;
    }

    private boolean hasPlayers() {
        return teamMode == TeamMode.CREATE || teamMode == TeamMode.ADD_ENTITIES || teamMode == TeamMode.REMOVE_ENTITIES;
    }

    @Override
    protected void read() {
        teamName = readString();
        teamMode = TeamMode.values()[readByte()];
        // Team info here holds only the collision rule, sent as a varint ordinal. In the game
        // protocol it also carries the display name, prefix, suffix, name tag visibility and
        // color, and the collision rule is sent as a string.
        if (hasInfo()) teamInfo = new ScoreBoardTeamInfo(CollisionRule.values()[readVarInt()]);
        List<String> names = new ArrayList<>();
        if (hasPlayers()) {
            for (int i = readVarInt(); i > 0; i--) names.add(readString());
        }
        players = names;
    }

    @Override
    protected void write() {
        writeString(teamName);
        writeByte(teamMode.ordinal());
        if (hasInfo()) writeVarInt(teamInfo == null ? 0 : teamInfo.getCollisionRule().ordinal());
        if (hasPlayers()) {
            writeVarInt(players.size());
            for (String name : players) writeString(name);
        }
    }

    public String getTeamName() {
        return teamName;
    }

    public TeamMode getTeamMode() {
        return teamMode;
    }

    public Optional<ScoreBoardTeamInfo> getTeamInfo() {
        return Optional.ofNullable(teamInfo);
    }

    public Collection<String> getPlayers() {
        return players;
    }

    public enum TeamMode {
        CREATE, REMOVE, UPDATE, ADD_ENTITIES, REMOVE_ENTITIES
    }

    public enum CollisionRule {
        ALWAYS, NEVER, PUSH_OTHER_TEAMS, PUSH_OWN_TEAM
    }

    public static class ScoreBoardTeamInfo {
        private final CollisionRule collisionRule;

        public ScoreBoardTeamInfo(CollisionRule collisionRule) {
            this.collisionRule = collisionRule;
        }

        public CollisionRule getCollisionRule() {
            return collisionRule;
        }
    }
}
