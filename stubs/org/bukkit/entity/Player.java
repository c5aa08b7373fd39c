// Stand-in for the Bukkit API (Minecraft server): an online player; what it sees goes to an output.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final Consumer<String> output;
    private final Set<String> permissions = new HashSet<>();
    private boolean sneaking;
    private Inventory openInventory;

    public Player(String name, UUID uuid, Consumer<String> output) {
        this.name = name;
        this.uuid = uuid;
        this.output = output;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        output.accept("[message -> " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions granted through grantPermission count here; Bukkit also applies
        // defaults and operator status.
        return permissions.contains(permission);
    }

    public void grantPermission(String permission) {
        permissions.add(permission);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
        output.accept("[sneaking -> " + name + "] " + sneaking);
    }

    public void openInventory(Inventory inventory) {
        this.openInventory = inventory;
        output.accept("[inventory -> " + name + "] " + inventory);
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}
