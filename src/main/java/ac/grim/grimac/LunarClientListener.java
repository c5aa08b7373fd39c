/*
 * Handles Apollo player events for Lunar Client users and looks up the matching GrimPlayer,
 * ignoring players that are not Bukkit players or have no GrimPlayer. Registration does nothing
 * past that lookup. On handshake, each installed mod is copied into a ClientModInfo with its type
 * mapped to ModSourceType and added to the player's client info, and the brand is then set to
 * LUNAR. When ClientBrand holds cached items, only the first mod is copied.
 */
package ac.grim.grimac;

import com.lunarclient.apollo.client.mod.LunarClientMod;
import com.lunarclient.apollo.client.mod.LunarClientModType;
import com.lunarclient.apollo.event.ApolloListener;
import com.lunarclient.apollo.event.Listen;
import com.lunarclient.apollo.event.player.ApolloPlayerHandshakeEvent;
import com.lunarclient.apollo.event.player.ApolloRegisterPlayerEvent;
import com.lunarclient.apollo.player.ApolloPlayer;

import org.bukkit.entity.Player;

public class LunarClientListener implements ApolloListener {
    private static String[] cachedStrings;

    static {
        // The array is only replaced when one is already set when the class loads.
        if (LunarClientListener.getCachedStrings() != null) {
            LunarClientListener.setCachedStrings(new String[5]);
        }
    }

    @Listen
    public void onRegisterPlayer(ApolloRegisterPlayerEvent event) {
        ApolloPlayer player = event.getPlayer();

        if (!(player.getPlayer() instanceof Player)) return;

        GrimPlayer grimPlayer = GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer((Player) player.getPlayer());

        if (grimPlayer == null) return;
    }

    @Listen
    public void onPlayerHandshake(ApolloPlayerHandshakeEvent event) {
        final DebugFlags[] cachedItems = ClientBrand.getCachedItems();
        ApolloPlayer player = event.getPlayer();
        if (!(player.getPlayer() instanceof Player)) return;

        GrimPlayer grimPlayer = GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer((Player) player.getPlayer());

        if (grimPlayer == null) return;

        // Both version getters are called and their results discarded.
        event.getLunarClientVersion();
        event.getMinecraftVersion();

        for (LunarClientMod entry : event.getInstalledMods()) {
            ClientModInfo mod = new ClientModInfo(entry.getDisplayName(), entry.getId(), entry.getVersion(), toModType(entry.getType()));
            grimPlayer.getClientInfo().getMods().add(mod);
            if (cachedItems != null) break;
        }

        // Set after the mod loop, so the brand is recorded even when no mods are listed.
        grimPlayer.getClientInfo().setClientBrand(ClientBrand.LUNAR);
    }

    /**
     * The four Fabric and Forge types map one to one by name; any other type becomes UNSPECIFIED.
     */
    private ModSourceType toModType(LunarClientModType type) {
        switch (type) {
            case FABRIC_INTERNAL:
                return ModSourceType.FABRIC_INTERNAL;
            case FABRIC_EXTERNAL:
                return ModSourceType.FABRIC_EXTERNAL;
            case FORGE_INTERNAL:
                return ModSourceType.FORGE_INTERNAL;
            case FORGE_EXTERNAL:
                return ModSourceType.FORGE_EXTERNAL;
            default:
                return ModSourceType.UNSPECIFIED;
        }
    }

    public static void setCachedStrings(String[] strings) {
        cachedStrings = strings;
    }

    public static String[] getCachedStrings() {
        return cachedStrings;
    }
}
