/*
 * Per-player packet hooks without a player argument, both empty by default so implementers
 * override only what they use.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;

/**
 * A part of one player that sees that player's packets.
 */
public interface PacketListener {
    default void onPacketReceive(PacketReceiveEvent event) {
    }

    default void onPacketSend(PacketSendEvent event) {
    }
}
