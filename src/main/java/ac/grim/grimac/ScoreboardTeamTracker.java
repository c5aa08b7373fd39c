/*
 * Tracks one scoreboard team for its owner: the team name, a set of member names and the collision
 * rule. updateTeam applies a team packet: team info replaces the collision rule; CREATE and
 * ADD_ENTITIES register each listed name with the owner's TeamPlayerTracker, by UUID when a
 * compensated profile name matches and by raw name otherwise, and set the owner's current team
 * when the owner is listed. REMOVE_ENTITIES drops names from the member set and clears the owner's
 * current team when the owner is named. Equality and hashing use the team name alone.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.UserProfile;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerTeams;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class ScoreboardTeamTracker {
    private static String[] cachedStrings;

    static {
        if (ScoreboardTeamTracker.getCachedStrings() != null) {
            ScoreboardTeamTracker.setCachedStrings(new String[3]);
        }
    }

    private final GrimPlayer owner;
    private final String teamName;
    private final Set<String> members;
    /**
     * Stays null until a packet carrying team info arrives.
     */
    private WrapperPlayServerTeams.CollisionRule collisionRule;

    public ScoreboardTeamTracker(final GrimPlayer owner, final String teamName) {
        final String[] cachedNames = TeamPlayerTracker.getMarkers();
        this.members = new HashSet<>();
        this.owner = owner;
        this.teamName = teamName;
        if (!DebugFlags.isFlagSet()) {
            // When the DebugFlags flag is clear, each new tracker replaces the TeamPlayerTracker
            // markers with a fresh five-slot array.
            TeamPlayerTracker.setMarkers(new String[5]);
        }

    }

    public String getTeamName() {
        return this.teamName;
    }

    public Set<String> getMembers() {
        return this.members;
    }

    public WrapperPlayServerTeams.CollisionRule getCollisionRule() {
        return this.collisionRule;
    }

    public void updateTeam(final WrapperPlayServerTeams team) {
        final String[] cachedNames = TeamPlayerTracker.getMarkers();
        team.getTeamInfo().ifPresent((info) -> {
            this.collisionRule = info.getCollisionRule();
        });
        WrapperPlayServerTeams.TeamMode mode = team.getTeamMode();
        // Modes other than these three change only the collision rule.
        if (mode != WrapperPlayServerTeams.TeamMode.ADD_ENTITIES && mode != WrapperPlayServerTeams.TeamMode.CREATE) {
            if (mode == WrapperPlayServerTeams.TeamMode.REMOVE_ENTITIES) {
                Iterator<String> iter = team.getPlayers().iterator();

                while(iter.hasNext()) {
                    String member = iter.next();
                    if (member.equals(this.owner.user.getName())) {
                        this.owner.currentTeamName = null;
                        // With markers set, the owner's own name is skipped and stays in the
                        // member set.
                        if (cachedNames != null) {
                            continue;
                        }
                    }

                    this.members.remove(member);
                    // Without markers, only the first listed name is processed.
                    if (cachedNames == null) {
                        break;
                    }
                }
            }
        } else {
            TeamPlayerTracker tracker = this.owner.teamPlayerTracker;
            Iterator<String> playerIter = team.getPlayers().iterator();

            while(playerIter.hasNext()) {
                String playerStr = playerIter.next();
                if (playerStr.equals(this.owner.user.getName())) {
                    this.owner.currentTeamName = this.teamName;
                    // With markers set, the owner is marked as on this team but not registered
                    // with the tracker.
                    if (cachedNames != null) {
                        continue;
                    }

                    // Without markers, the owner's entry flips the global DebugFlags flag and then
                    // goes on to be registered.
                    DebugFlags.setFlag(!DebugFlags.isAlternateFlagSet());
                }

                boolean found = false;
                Iterator<UserProfile> profileIter = this.owner.compensatedEntities.profiles.values().iterator();

                while(profileIter.hasNext()) {
                    UserProfile profile = profileIter.next();
                    // Every profile with this name is registered by its UUID, so duplicate names
                    // register each match.
                    if (profile.getName() != null && profile.getName().equals(playerStr)) {
                        tracker.registerTeamByUuid(profile.getUUID().toString(), this);
                        found = true;
                    }

                    // Without markers, only the first profile is compared.
                    if (cachedNames == null) {
                        break;
                    }
                }

                if (found) {
                    continue;
                }

                // A name with no matching profile is registered under the name itself in place of
                // a UUID.
                tracker.registerTeamByUuid(playerStr, this);

                if (cachedNames == null) {
                    break;
                }
            }
        }

    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ScoreboardTeamTracker)) {
            return false;
        } else {
            ScoreboardTeamTracker that = (ScoreboardTeamTracker)o;
            // Two trackers with the same team name are equal even if their owners or members
            // differ.
            return Objects.equals(this.getTeamName(), that.getTeamName());
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the team name, matching equals.
        return Objects.hash(this.getTeamName());
    }

    public static void setCachedStrings(String[] strings) {
        cachedStrings = strings;
    }

    public static String[] getCachedStrings() {
        return cachedStrings;
    }
}
