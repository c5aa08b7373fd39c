/*
 * Packet hooks with empty defaults, so a check overrides only the directions it needs.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;

/**
 * A check that the packet listener hands every packet of every player to.
 */
public interface PacketCheck {
    /**
     * Does nothing unless overridden.
     */
    default void onPacketReceive(PacketReceiveEvent event, GrimPlayer player) {
    }

    default void onPacketSend(PacketSendEvent event, GrimPlayer player) {
    }
}
