/*
 * Copies each movement packet's position and rotation into the player object and counts the packet
 * as one client tick. Later checks therefore read the latest pose and tick count.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.Location;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerFlying;

/**
 * Takes the position and rotation from each movement packet; each one is a client tick.
 */
public class MovementCheck implements PacketCheck, Check, RegisteredCheck<GrimPlayer> {
    @Override
    public void onPacketReceive(PacketReceiveEvent event, GrimPlayer player) {
        if (!WrapperPlayClientPlayerFlying.isFlying(event.getPacketType())) return;
        WrapperPlayClientPlayerFlying flying = new WrapperPlayClientPlayerFlying(event);
        Location location = flying.getLocation();
        // Rotation-only packets carry no new position, so the old coordinates stay.
        if (flying.hasPositionChanged()) {
            player.x = location.getX();
            player.y = location.getY();
            player.z = location.getZ();
        }
        // Saved on every packet, before any new rotation is written; after a packet without
        // rotation, lastYaw equals yaw.
        player.lastYaw = player.yaw;
        player.lastPitch = player.pitch;
        if (flying.hasRotationChanged()) {
            player.yaw = location.getYaw();
            player.pitch = location.getPitch();
        }
        player.clientTicks++;
        player.refresh();
    }
}
