/*
 * Passes every received and sent packet for a player to each of that player's components in turn,
 * in the order GrimPlayer lists them, starting with the player object itself; a component that
 * throws stops the rest for that packet.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;

/**
 * Hands each packet on to the player's own parts; the packet listener calls it last.
 */
public class ConfigCheck implements PacketCheck {
    @Override
    public void onPacketReceive(PacketReceiveEvent event, GrimPlayer player) {
        for (PacketListener listener : player.getComponents()) listener.onPacketReceive(event);
    }

    @Override
    public void onPacketSend(PacketSendEvent event, GrimPlayer player) {
        for (PacketListener listener : player.getComponents()) listener.onPacketSend(event);
    }
}
