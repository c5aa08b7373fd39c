/*
 * Passes the id of each PONG packet to the player's latency tracker, answering the transactions
 * that TickManager.tickAsync sends.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPong;

/**
 * The client's answer to a transaction runs the tasks that waited on it.
 */
public class PingCheck implements PacketCheck {
    @Override
    public void onPacketReceive(PacketReceiveEvent event, GrimPlayer player) {
        // Every other packet type is ignored.
        if (event.getPacketType() == PacketType.Play.Client.PONG) {
            player.latencyUtils.handleTransaction(new WrapperPlayClientPong(event).getId());
        }
    }
}
