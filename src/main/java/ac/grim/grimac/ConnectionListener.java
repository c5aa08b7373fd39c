/*
 * Keeps the player registry in step with connections. On login it builds a GrimPlayer from the
 * packet user and the server player and adds it; on disconnect it removes it again. The listener
 * registers at the lowest priority.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketListenerAbstract;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketListenerPriority;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.UserDisconnectEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.UserLoginEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Creates the player object of each user that joins, and removes it when the user leaves.
 */
public class ConnectionListener extends PacketListenerAbstract {
    private final JavaPlugin plugin;

    public ConnectionListener(JavaPlugin plugin) {
        super(PacketListenerPriority.LOWEST);
        this.plugin = plugin;
    }

    @Override
    public void onUserLogin(UserLoginEvent event) {
        Player player = event.getPlayer();
        GrimPlugin.INSTANCE.getPlayerDataManager().addPlayer(new GrimPlayer(event.getUser(), player));
        plugin.getLogger().info(event.getUser().getName() + " is tracked");
    }

    @Override
    public void onUserDisconnect(UserDisconnectEvent event) {
        GrimPlayer player = GrimPlugin.INSTANCE.getPlayerDataManager().remove(event.getUser());
        // remove gives null for a user never added; for one that was added, the flag lets code
        // still holding the object see that the player left.
        if (player != null) player.disconnected = true;
    }
}
