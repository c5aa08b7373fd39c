// Stand-in for the Bukkit API (Minecraft server): static facade over one server state.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static BukkitScheduler scheduler;
    private static PluginManager pluginManager;
    private static CommandMap commandMap;
    private static final List<Player> players = new ArrayList<>();
    private static final Collection<Player> playersView = Collections.unmodifiableList(players);

    static {
        reset();
    }

    private Bukkit() {
    }

    public static void reset() {
        scheduler = new BukkitScheduler();
        pluginManager = new PluginManager();
        commandMap = new CommandMap();
        players.clear();
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static CommandMap getCommandMap() {
        return commandMap;
    }

    public static Collection<Player> getOnlinePlayers() {
        return playersView;
    }

    public static void addPlayer(Player player) {
        players.add(player);
    }

    public static void removePlayer(Player player) {
        players.remove(player);
    }

    /**
     * The holder is ignored here, while Bukkit keeps it as the inventory's holder.
     */
    public static Inventory createInventory(Object holder, int size) {
        if (size <= 0 || size % 9 != 0 || size > 54) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        return new Inventory(size);
    }
}
