/*
 * Updates a player's sneaking, sprinting, gliding and vehicle jump state from entity-action
 * packets. EntityActionOrdinals.actionIndex maps the action's enum ordinal to a case of the
 * switch. Each case returns only when the static initialized flag is true; when it is false,
 * execution falls into the next case. The static initializer sets the flag to true and also builds
 * stateKey and the jump threshold, so by default each case stops after its own work.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.ItemStack;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientEntityAction;

public class EntityActionHandler implements PacketCheck {

    @Override
    public void onPacketReceive(final PacketReceiveEvent event, final GrimPlayer player) {

        // The flag is read once per packet, so a setInitialized call takes effect from the next
        // packet.
        final boolean guarded = isInitialized();

        if (event.getPacketType() == PacketType.Play.Client.ENTITY_ACTION) {
            var action = new WrapperPlayClientEntityAction(event);
            switch (EntityActionOrdinals.actionIndex[action.getAction().ordinal()]) {
                case 1:
                    player.isSneaking = true;
                    if (guarded) return;
                case 2:
                    player.isSneaking = false;
                    if (guarded) return;
                case 3:
                    player.isSprinting = true;
                    if (guarded) return;
                case 4:
                    player.isSprinting = false;
                    if (guarded) return;
                case 5:
                    // Clients older than 1.15 get no gliding change and no resync.
                    if (player.getClientVersion().isOlderThan(ClientVersion.V_1_15)) {
                        return;
                    }

                    ItemStack itemStack = player.getInventory().getChestplate();
                    // A null chestplate, any other item, or an elytra whose damage has reached its
                    // maximum skips to the rejection path below.
                    if (itemStack != null && itemStack.getType() == ItemTypes.ELYTRA && itemStack.getDamageValue() < itemStack.getMaxDamage()) {
                        player.isGliding = true;
                        if (guarded) return;
                    }

                    // On the rejection path, the Bukkit player's sneaking state is inverted once,
                    // if a Bukkit player is attached.
                    player.getMessenger().sendRaw(stateKey);

                    if (player.bukkitPlayer != null) {
                        player.bukkitPlayer.setSneaking(!player.bukkitPlayer.isSneaking());
                    }

                    // The packet is cancelled so it goes no further, and then resync is called for
                    // this player.
                    event.setCancelled(true);
                    player.resync();

                    if (guarded) return;
                case 6:
                    // Only a mount that is a JumpingVehicle is changed. For any other mount, or
                    // none, control goes straight to the default return.
                    if (player.compensatedEntities.getSelf().getRiding() instanceof JumpingVehicle jumpAttribute) {
                        // Example: a boost of 45 gives .4 + (.4 * 45) / 90 = .6. A boost of 90 or
                        // more takes the 1.0 branch, and with the guard off execution continues
                        // into the formula, which gives .8 for 90.
                        if (action.getJumpBoost() >= jumpBoostThreshold) {
                            jumpAttribute.jumpStrength = 1.0f;
                            if (guarded) return;
                        }

                        // Scale the jump boost onto the vehicle's jump strength
                        jumpAttribute.jumpStrength = .4f + (.4f * action.getJumpBoost()) / 90f;
                    }
                // Case 6 also reaches this return after its work.
                default:
                    return;
            }
        }
    }

    @Override
    public void onPacketSend(final PacketSendEvent event, final GrimPlayer player) {

    }

    /**
     * The flag is static, so it is shared by every handler instance and every player.
     */
    public static void setInitialized(final boolean value) {
        initialized = value;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isUninitialized() {
        return !isInitialized();
    }

    /**
     * The field starts false until the static initializer below sets it.
     */
    private static boolean initialized;
    private final static String stateKey;
    private final static int jumpBoostThreshold;

    static {
        {
            {
                if (!isInitialized()) {
                    setInitialized(true);
                }

                // Each character is XOR-ed with a fixed key and a seven-step table
                final char[] chars = "".toCharArray();
                int index = 0;
                while (index < chars.length) {
                    final int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 113;
                            break;
                        case 1:
                            mask = 99;
                            break;
                        case 2:
                            mask = 47;
                            break;
                        case 3:
                            mask = 10;
                            break;
                        case 4:
                            mask = 63;
                            break;
                        case 5:
                            mask = 125;
                            break;
                        default:
                            mask = 19;
                            break;
                    }
                    chars[index] ^= 6 ^ mask;
                    index++;
                }

                stateKey = new String(chars).intern();

                // This is the jump boost at or above which full jump strength 1.0 is used.
                jumpBoostThreshold = 90;
            }
        }
    }
}
