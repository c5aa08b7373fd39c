/*
 * Cancels chat messages and commands from players that ReloadListener reports as restricted by
 * UUID, at HIGH priority and only when the event is not already cancelled; both handlers share one
 * generic check.
 */
package ac.grim.grimac;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;

public class ChatCommandListener implements Listener {
    static {
        permissionNode = "".intern();
    }

    private static final String permissionNode;

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onChat(AsyncPlayerChatEvent event) {
        cancelIfRestricted(event);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        cancelIfRestricted(event);
    }

    /**
     * A player found in the data manager and not disconnected always returns here without
     * cancelling, and has permissions refreshed only when hasPermission passes; so the restriction
     * lookup below is reached only for untracked or disconnected players.
     */
    private <T extends PlayerEvent & Cancellable> void cancelIfRestricted(T event) {
        GrimPlayer grimPlayer = GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer(event.getPlayer());
        if (grimPlayer != null && !grimPlayer.disconnected) {
            if (event.getPlayer().hasPermission(permissionNode)) {
                grimPlayer.updatePermissions();
                return;
            } else {
                return;
            }
        }

        if (!ReloadListener.isRestricted(event.getPlayer().getUniqueId())) return;

        event.setCancelled(true);
    }
}
