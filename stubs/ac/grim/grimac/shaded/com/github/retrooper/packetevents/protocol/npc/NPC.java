// Stand-in for the packet library: a fake player entity with armour.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.npc;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.ItemStack;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.UserProfile;

public class NPC {
    private final UserProfile profile;
    private final int id;
    private ItemStack helmet = ItemStack.EMPTY;
    private ItemStack chestplate = ItemStack.EMPTY;
    private ItemStack leggings = ItemStack.EMPTY;
    private ItemStack boots = ItemStack.EMPTY;

    public NPC(UserProfile profile, int entityId) {
        this.profile = profile;
        this.id = entityId;
    }

    public int getId() {
        return id;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    /**
     * This stub has no getLeggings, unlike the NPC of PacketEvents, so leggings can be set but not
     * read back.
     */
    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }
}
