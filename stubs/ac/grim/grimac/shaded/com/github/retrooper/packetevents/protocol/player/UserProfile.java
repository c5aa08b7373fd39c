// Stand-in for the packet library: a player's profile.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player;

import java.util.UUID;

public class UserProfile {
    private final UUID uuid;
    private final String name;

    public UserProfile(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
