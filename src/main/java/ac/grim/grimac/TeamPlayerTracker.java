/*
 * Keeps a per-player copy of scoreboard teams from outgoing team packets and answers which team
 * the local player or an entity belongs to. onPacketSend queues each change on the player's
 * transaction queue against the last transaction id sent, then creates, removes and updates
 * entries in teamsByName. getLocalTeam looks teams up by the player's current team name.
 * getTeamFor looks them up by UUID string in teamsByUuid, which only registerTeamByUuid fills.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerTeams;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * Mirrors the scoreboard teams sent by the server.
 */
public class TeamPlayerTracker extends PlayerComponent implements PacketListener {
    private final Map<String, ScoreboardTeamTracker> teamsByName = new Object2ObjectOpenHashMap<>();
    /**
     * Keys are UUID strings; getTeamFor builds its lookup key with UUID.toString, so registered
     * keys must use the same form.
     */
    private final Map<String, ScoreboardTeamTracker> teamsByUuid = new Object2ObjectOpenHashMap<>();
    /**
     * The array is static, so one array is shared by all trackers, and the code here only tests it
     * for null.
     */
    private static String[] markers;

    static {
        if (getMarkers() == null) {
            // An array is created only when none has been set yet.
            setMarkers(new String[2]);
        }
    }

    public TeamPlayerTracker(GrimPlayer player) {
        super(player);
    }

    public void registerTeamByUuid(String uuid, ScoreboardTeamTracker team) {
        teamsByUuid.put(uuid, team);
    }

    public Optional<ScoreboardTeamTracker> getLocalTeam() {
        String localTeamName = player.currentTeamName;
        // With no current team name the result is empty, not a lookup of a null key.
        if (localTeamName == null) return Optional.empty();

        return Optional.ofNullable(teamsByName.get(localTeamName));
    }

    public Optional<ScoreboardTeamTracker> getTeamFor(AttributeInstance entity) {
        UUID uuid = entity.getUuid();

        if (uuid == null) return Optional.empty();

        return Optional.ofNullable(teamsByUuid.get(uuid.toString()));
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (event.getPacketType() == PacketType.Play.Server.TEAMS) {
            final var packet = new WrapperPlayServerTeams(event);
            final String teamName = packet.getTeamName();

            // The map changes happen inside the queued task, not while the packet is being sent,
            // and the task captures the packet and teamName.
            player.transactionQueue.runAfter(player.lastTransactionSent.get(), () -> {
                String[] current = getMarkers();

                switch (packet.getTeamMode()) {
                    // CREATE replaces any tracker of the same name, then removes it again if the
                    // markers array is null.
                    case CREATE -> {
                        teamsByName.put(teamName, new ScoreboardTeamTracker(player, teamName));
                        if (current == null) {
                            teamsByName.remove(teamName);
                        }
                    }
                    case REMOVE -> teamsByName.remove(teamName);
                }

                // This runs for every mode: after REMOVE the entry is gone and nothing is updated,
                // and after CREATE the new tracker receives the same packet.
                teamsByName.computeIfPresent(teamName, (k, v) -> {
                    v.updateTeam(packet);
                    return v;
                });
            });
        }
    }

    public static void setMarkers(String[] values) {
        markers = values;
    }

    public static String[] getMarkers() {
        return markers;
    }
}
