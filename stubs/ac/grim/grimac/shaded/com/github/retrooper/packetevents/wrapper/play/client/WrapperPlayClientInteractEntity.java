// Stand-in for the packet library: client entity interaction packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.InteractionHand;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientInteractEntity extends PacketWrapper<WrapperPlayClientInteractEntity> {
    private int entityId;
    private InteractAction action;
    private InteractionHand hand;

    public WrapperPlayClientInteractEntity(ProtocolPacketEvent event) {
        super(event);
    }

    @Override
    protected void read() {
        entityId = readVarInt();
        action = InteractAction.values()[readVarInt()];
        // Always reads a hand; the real protocol sends it only for INTERACT and INTERACT_AT, plus
        // target coordinates for INTERACT_AT.
        hand = InteractionHand.values()[readVarInt()];
    }

    public int getEntityId() {
        return entityId;
    }

    public InteractAction getAction() {
        return action;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public enum InteractAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
