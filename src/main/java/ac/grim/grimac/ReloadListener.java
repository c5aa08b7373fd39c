/*
 * Keeps the UUIDs of users with no player entry in a static set that isRestricted reads. Packets
 * add to the set and disconnects remove from it.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketListenerAbstract;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.UserDisconnectEvent;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the users that send packets while no player object tracks them (they were online
 * before the plug-in was enabled), so that their chat and commands are held back until they rejoin.
 */
public class ReloadListener extends PacketListenerAbstract {
    /**
     * A concurrent set, since listener callbacks may run on different threads.
     */
    private static final Set<UUID> restricted = ConcurrentHashMap.newKeySet();

    @Override
    public void onPacketReceive(PacketReceiveEvent event) {
        // Any packet that arrives while the manager has no entry adds the user, whatever the
        // cause; only disconnect removes it.
        if (GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer(event.getUser()) == null) {
            restricted.add(event.getUser().getUUID());
        }
    }

    @Override
    public void onUserDisconnect(UserDisconnectEvent event) {
        restricted.remove(event.getUser().getUUID());
    }

    public static boolean isRestricted(UUID uuid) {
        return restricted.contains(uuid);
    }
}
