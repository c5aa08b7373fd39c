/*
 * Records, while a config flag is on, the kind of each packet received from one player and whether
 * a drop came right after an arm swing. reload reads the flag, and onPacketReceive does nothing
 * while it is off. Otherwise it runs the animation and entity-interaction filters, classifies the
 * packet with classifyAction and compares that class with the previous one kept in lastAction.
 * dropAfterAnimation is only rewritten on the packet right after an ANIMATION, so it keeps its
 * value until the next swing.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.DiggingAction;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.GameMode;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion.PotionTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientClickWindow;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerDigging;

/**
 * Tracks the order of arm swings, drops, digging and attacks while the feature is enabled.
 */
public class CombatActionHandler extends PlayerComponent implements PacketListener {

    /**
     * This stays false until reload runs, so no packets are tracked before the first reload.
     */
    private boolean enabled = false;
    private ActionType lastAction = ActionType.IGNORED;
    /**
     * Example: ANIMATION followed by a THROW window click sets this true, while ANIMATION followed
     * by an attack sets it false.
     */
    private boolean dropAfterAnimation = false;

    public CombatActionHandler(GrimPlayer player) {
        super(player);
    }

    @Override
    public void reload() {
        super.reload();
        // Read config to see if the feature is enabled
        enabled = GrimPlugin.INSTANCE.getConfigManager().getConfig().getBooleanElse(configKey, false);

        if (!enabled) return;
    }

    @Override
    public void onPacketReceive(PacketReceiveEvent event) {

        final boolean guarded = ReceiveGuard.isActive();

        if (!enabled) return;

        dispatch:
        {
            // Now we process arm animations
            if (event.getPacketType() == PacketType.Play.Client.ANIMATION) {
                handleAnimation(event);
                // With the guard off, control falls to the interaction test, which cannot match an
                // ANIMATION packet.
                if (guarded) break dispatch;
            }

            if (event.getPacketType() == PacketType.Play.Client.INTERACT_ENTITY) {
                handleInteractEntity(event);
            }
        }

        // This runs for every received packet while the feature is enabled, including packets
        // classed IGNORED, which then become lastAction too.
        ActionType currentAction = classifyAction(event);

        // Determine if there was a hand swing before the drop
        if (lastAction == ActionType.ANIMATION) {
            dropAfterAnimation = currentAction == ActionType.DROP;
        }

        lastAction = currentAction;
    }

    private void handleAnimation(PacketReceiveEvent event) {
        // Ignore players in spectating
        if (player.gameMode == GameMode.SPECTATOR) return;

        // Do not handle if the player has weakness
        if (player.compensatedEntities.hasPotionEffect(PotionTypes.WEAKNESS)) {
            return;
        }

        // The method only passes this test when nothing has been tracked yet (IGNORED) or the last
        // swing was followed by a drop. It changes no state either way.
        if (lastAction != ActionType.IGNORED && !dropAfterAnimation) return;
    }

    private void handleInteractEntity(PacketReceiveEvent event) {

        if (player.gameMode == GameMode.SPECTATOR) return;

        WrapperPlayClientInteractEntity interactEntity = new WrapperPlayClientInteractEntity(event);

        // Only interactions at a point on the entity are handled
        if (interactEntity.getAction() != WrapperPlayClientInteractEntity.InteractAction.INTERACT_AT) return;

        // If their item wasn't a crystal
        if (player.getInventory().getHeldItem(interactEntity.getHand()).getType() != ItemTypes.END_CRYSTAL)
            return;

        // Their target is already a crystal, so stop
        final AttributeInstance target = player.compensatedEntities.getEntity(interactEntity.getEntityId());
        // A target missing from the compensated entity map comes back null and is not treated as a
        // crystal, so it passes this test.
        if (target != null && target.getType() == EntityTypes.END_CRYSTAL)
            return;
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (!enabled) return;


    }

    private ActionType classifyAction(PacketReceiveEvent event) {

        final boolean guarded = ReceiveGuard.isActive();

        if (event.getPacketType() == PacketType.Play.Client.ANIMATION) {
            return ActionType.ANIMATION;
        }

        if (event.getPacketType() == PacketType.Play.Client.PLAYER_DIGGING) {
            WrapperPlayClientPlayerDigging playerDigging = new WrapperPlayClientPlayerDigging(event);
            // Dropping from the hotbar is not counted
            if (playerDigging.getAction() == DiggingAction.DROP_ITEM || playerDigging.getAction() == DiggingAction.DROP_ITEM_STACK) {
                return ActionType.IGNORED;
            }

            if (playerDigging.getAction() == DiggingAction.START_DIGGING) {
                return ActionType.START_DIGGING;
            }

            // Any other digging action ends as OTHER whether or not the guard is set, because
            // every later test needs a different packet type.
            if (guarded) return ActionType.OTHER;
        }

        // Dropping through the inventory: throwing, or picking up onto the outside slot
        if (event.getPacketType() == PacketType.Play.Client.CLICK_WINDOW) {
            final WrapperPlayClientClickWindow clickWindow = new WrapperPlayClientClickWindow(event);
            if ((clickWindow.getWindowClickType() == WrapperPlayClientClickWindow.WindowClickType.THROW) ||
                    (clickWindow.getWindowClickType() == WrapperPlayClientClickWindow.WindowClickType.PICKUP && clickWindow.getSlot() == pickupSlot)
            ) {
                return ActionType.DROP;
            }

            // Other window clicks likewise end as OTHER with or without the guard.
            if (guarded) return ActionType.OTHER;
        }

        // Not an action
        if (event.getPacketType() == PacketType.Play.Client.PLAYER_BLOCK_PLACEMENT || event.getPacketType() == PacketType.Play.Client.USE_ITEM) {
            return ActionType.IGNORED;
        }

        // The interaction wrapper is built again here, separately from the one in
        // handleInteractEntity.
        if (event.getPacketType() == PacketType.Play.Client.INTERACT_ENTITY && (new WrapperPlayClientInteractEntity(event).getAction() == WrapperPlayClientInteractEntity.InteractAction.ATTACK)) {
            return ActionType.ATTACK;
        }

        return ActionType.OTHER;
    }

    /**
     * This is the config path for the enable flag, built once in the static initializer.
     */
    private final static String configKey;
    /**
     * -999 is the slot number the protocol uses for a click outside the window, so a PICKUP there
     * drops the carried stack.
     */
    private final static int pickupSlot;

    static {
        {
            {
                // Each character is XOR-ed with a fixed key and a seven-step table
                final char[] chars = "".toCharArray();
                int index = 0;
                while (index < chars.length) {
                    final int mask;
                    // The mask repeats every seven characters: for example, index 8 uses the same
                    // mask as index 1, since 8 % 7 == 1.
                    switch (index % 7) {
                        case 0:
                            mask = 69;
                            break;
                        case 1:
                            mask = 110;
                            break;
                        case 2:
                            mask = 106;
                            break;
                        case 3:
                            mask = 65;
                            break;
                        case 4:
                            mask = 82;
                            break;
                        case 5:
                            mask = 67;
                            break;
                        default:
                            mask = 35;
                            break;
                    }
                    // XOR with the same two values again restores the input, so the transform is
                    // its own inverse.
                    chars[index] ^= 28 ^ mask;
                    index++;
                }

                // intern returns the pooled canonical instance of the built string.
                configKey = new String(chars).intern();
                pickupSlot = -999;
            }
        }
    }
}
