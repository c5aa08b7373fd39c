// Stand-in for the packet library: server packet that sets one slot of a window.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.ItemStack;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.type.ItemTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerSetSlot extends PacketWrapper<WrapperPlayServerSetSlot> {
    private int windowId;
    private int slot;
    private ItemStack item;

    public WrapperPlayServerSetSlot(ProtocolPacketEvent event) {
        super(event);
    }

    public WrapperPlayServerSetSlot(int windowId, int slot, ItemStack item) {
        super(PacketType.Play.Server.SET_SLOT);
        this.windowId = windowId;
        this.slot = slot;
        this.item = item;
    }

    @Override
    protected void read() {
        windowId = readVarInt();
        slot = readShort();
        // Items are written here as type ordinal, amount and damage value, a layout of this stub
        // only; packetevents reads and writes them in its version-dependent item stack format.
        item = ItemStack.builder().type(ItemTypes.values()[readVarInt()]).amount(readVarInt()).damageValue(readVarInt()).build();
    }

    @Override
    protected void write() {
        writeVarInt(windowId);
        writeShort(slot);
        writeVarInt(ItemTypes.valueOf(item.getType().name()).ordinal());
        writeVarInt(item.getAmount());
        writeVarInt(item.getDamageValue());
    }

    public int getWindowId() {
        return windowId;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return item;
    }
}
