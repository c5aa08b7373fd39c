/*
 * Mirrors the player's inventory window from set-slot packets and reads held items and armour from
 * it. Indices follow that window: chestplate 6, leggings 7, boots 8, hotbar from 36 and offhand
 * 45.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.ItemStack;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.InteractionHand;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSetSlot;

import java.util.Arrays;

/**
 * The player's inventory, in the slot numbers of the player's inventory window.
 */
public class CompensatedInventory implements PacketListener {
    /**
     * These are indices into the 46-slot array. The hotbar runs from 36 to 44, so HOTBAR +
     * selectedSlot expects selectedSlot from 0 to 8.
     */
    public static final int CHESTPLATE = 6, LEGGINGS = 7, BOOTS = 8, HOTBAR = 36, OFFHAND = 45;

    public final Storage inventory = new Storage();

    @Override
    public void onPacketSend(PacketSendEvent event) {
        // Slots from other windows are ignored. A slot number outside 0..45 throws
        // ArrayIndexOutOfBoundsException.
        if (event.getPacketType() == PacketType.Play.Server.SET_SLOT) {
            WrapperPlayServerSetSlot setSlot = new WrapperPlayServerSetSlot(event);
            // Window 0 is the player's own inventory
            if (setSlot.getWindowId() == 0) inventory.items[setSlot.getSlot()] = setSlot.getItem();
        }
    }

    public ItemStack getHeldItem(InteractionHand hand) {
        // For example, selectedSlot 2 reads index 38, and the off hand always reads 45.
        return inventory.items[hand == InteractionHand.OFF_HAND ? OFFHAND : HOTBAR + inventory.selectedSlot];
    }

    public ItemStack getChestplate() {
        return inventory.items[CHESTPLATE];
    }

    public ItemStack getLeggings() {
        return inventory.items[LEGGINGS];
    }

    public static class Storage {
        /**
         * Starts at 0, so the main hand reads slot 36 until it is changed.
         */
        public int selectedSlot;
        public final ItemStack[] items = new ItemStack[46];

        {
            // Fills the array with ItemStack.EMPTY, so slots not yet sent read as EMPTY rather
            // than null.
            Arrays.fill(items, ItemStack.EMPTY);
        }
    }
}
