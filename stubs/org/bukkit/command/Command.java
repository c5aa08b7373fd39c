// Stand-in for the Bukkit API (Minecraft server): a registered command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private final List<String> aliases;

    public Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases == null ? new ArrayList<>() : aliases;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    /**
     * Returns an empty list here; Bukkit's default completes matching online player names.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return new ArrayList<>();
    }
}
