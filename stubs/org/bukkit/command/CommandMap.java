// Stand-in for the Bukkit API (Minecraft server): command registry and dispatcher.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT) + ":";
        String name = command.getName().toLowerCase(Locale.ROOT);
        commands.put(prefix + name, command);
        boolean registered = commands.putIfAbsent(name, command) == null;
        for (String alias : command.getAliases()) {
            alias = alias.toLowerCase(Locale.ROOT);
            commands.put(prefix + alias, command);
            commands.putIfAbsent(alias, command);
        }
        return registered;
    }

    public Command getCommand(String nameOrAlias) {
        return commands.get(nameOrAlias.toLowerCase(Locale.ROOT));
    }

    /**
     * Exceptions from execute pass through here; Bukkit's command map wraps them in a
     * CommandException.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = getCommand(words[0]);
        if (command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
