/*
 * Registry of tracked players, keyed by packet user in a concurrent map so that readers can run
 * while players are added and removed.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.User;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class PlayerDataManager {
    private final Map<User, GrimPlayer> players = new ConcurrentHashMap<>();

    public GrimPlayer getPlayer(User user) {
        // ConcurrentHashMap rejects null keys, so a null user returns null instead of throwing.
        return user == null ? null : players.get(user);
    }

    public GrimPlayer getPlayer(Player player) {
        // Linear scan by UUID; no match returns null.
        for (GrimPlayer grimPlayer : players.values()) {
            if (grimPlayer.uuid.equals(player.getUniqueId())) return grimPlayer;
        }
        return null;
    }

    public void addPlayer(GrimPlayer player) {
        players.put(player.user, player);
    }

    public GrimPlayer remove(User user) {
        return players.remove(user);
    }

    public Collection<GrimPlayer> getEntries() {
        return players.values();
    }
}
