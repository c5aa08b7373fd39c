/*
 * Logs a failed reach when the player attacks a tracked entity whose box ReachChecker rejects.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity;

/**
 * Flags an attack on an entity that the player cannot reach.
 */
public class ReachCheck implements GroupedCheck, Check, PacketCheck {
    @Override
    public void onPacketReceive(PacketReceiveEvent event, GrimPlayer player) {
        if (event.getPacketType() != PacketType.Play.Client.INTERACT_ENTITY) return;
        WrapperPlayClientInteractEntity interact = new WrapperPlayClientInteractEntity(event);
        // Only attacks are judged; other interactions and other packets pass through.
        if (interact.getAction() != WrapperPlayClientInteractEntity.InteractAction.ATTACK) return;

        AttributeInstance target = player.compensatedEntities.getEntity(interact.getEntityId());
        // An id the entity tracker does not know gives null and is skipped without a log line.
        if (target != null && !ReachChecker.canReachEntity(player, target.getAttributeContainer())) {
            GrimLogger.info(player.user.getName() + " failed Reach (entity " + interact.getEntityId() + ")");
        }
    }
}
