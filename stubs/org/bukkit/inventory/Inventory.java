// Stand-in for the Bukkit API (Minecraft server): a chest-like inventory.
package org.bukkit.inventory;

import java.util.StringJoiner;

public class Inventory {
    private final ItemStack[] items;

    public Inventory(int size) {
        this.items = new ItemStack[size];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(", ", "{", "}");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) joiner.add(i + "=" + items[i].getType() + " x" + items[i].getAmount());
        }
        return "size=" + items.length + " items=" + joiner;
    }
}
