// Stand-in for the packet library: client entity action packet.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientEntityAction extends PacketWrapper<WrapperPlayClientEntityAction> {
    private int entityId;
    private Action action;
    private int jumpBoost;

    public WrapperPlayClientEntityAction(ProtocolPacketEvent event) {
        super(event);
    }

    @Override
    protected void read() {
        entityId = readVarInt();
        // Takes the id as the enum ordinal for every protocol version, unlike the library's
        // per-version lookup, and an id too large throws.
        action = Action.values()[readVarInt()];
        jumpBoost = readVarInt();
    }

    public int getEntityId() {
        return entityId;
    }

    public Action getAction() {
        return action;
    }

    public int getJumpBoost() {
        return jumpBoost;
    }

    public enum Action {
        START_SNEAKING, STOP_SNEAKING, LEAVE_BED, START_SPRINTING, STOP_SPRINTING, START_JUMPING_WITH_HORSE,
        STOP_JUMPING_WITH_HORSE, OPEN_HORSE_INVENTORY, START_FLYING_WITH_ELYTRA
    }
}
