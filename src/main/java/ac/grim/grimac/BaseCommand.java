/*
 * Wraps a plug-in command. register hands the server's command map an anonymous Command that
 * checks permission and replies on failure; otherwise it calls execute. execute drops non-player
 * senders for player-only commands before calling onCommand. Subclasses override onCommand and
 * tabComplete, whose defaults do nothing and suggest nothing. completeDefaultArgs gives
 * player-name completion, and getOrder lets commands be sorted.
 */
package ac.grim.grimac;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command that the plug-in registers with the server.
 */
public abstract class BaseCommand implements Ordered {
    private final String name;
    private final List<String> aliases;
    private final int order;
    private final boolean playerOnly;
    /**
     * Left non-final so setPermission can change it after construction; the registered Command
     * reads it on every run.
     */
    private String permission;

    public BaseCommand(String name) {
        // Has no aliases, no permission and order 0, so anyone may run it.
        this(name, new ArrayList<>(), null, false);
    }

    public BaseCommand(String name, List<String> aliases, String permission, boolean playerOnly) {
        this(name, aliases, permission, 0, playerOnly);
    }

    public BaseCommand(String name, int order, boolean playerOnly) {
        this(name, new ArrayList<>(), null, order, playerOnly);
    }

    /**
     * Every public constructor ends here; the alias list is kept by reference.
     */
    private BaseCommand(String name, List<String> aliases, String permission, int order, boolean playerOnly) {
        this.name = name;
        this.aliases = aliases;
        this.permission = permission;
        this.order = order;
        this.playerOnly = playerOnly;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public boolean testPermission(CommandSender sender) {
        // A null or empty permission lets every sender through.
        return permission == null || permission.isEmpty() || sender.hasPermission(permission);
    }

    public void execute(CommandSender sender, String label, String[] args) {
        // Non-player senders of a player-only command get no reply, and nothing runs.
        if (playerOnly && !(sender instanceof Player)) return;
        onCommand(sender, label, args);
    }

    public void onCommand(CommandSender sender, String cmd, String[] args) {
    }

    public List<String> tabComplete(BaseCommand parent, CommandSender sender, String alias, String[] args) {
        return new ArrayList<>();
    }

    /**
     * The names of the online players that start with the last argument.
     */
    public List<String> completeDefaultArgs(String[] args) {
        // Lowercases both sides, so "st" matches any name starting with "St". With no arguments,
        // every online name is returned.
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        List<String> names = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(last)) names.add(player.getName());
        }
        return names;
    }

    public void register() {
        // Uses the plug-in's name as the fallback prefix. Each call registers a new Command
        // object.
        Bukkit.getCommandMap().register(GrimPlugin.INSTANCE.getName(), new Command(name, aliases) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                if (!testPermission(sender)) {
                    sender.sendMessage("You do not have permission to use this command.");
                    // Returns true in both branches, so Bukkit never prints the command's usage
                    // message.
                    return true;
                }
                BaseCommand.this.execute(sender, label, args);
                return true;
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
                // Passes null as the parent, since the registered command has none.
                return BaseCommand.this.tabComplete(null, sender, alias, args);
            }
        });
    }
}
