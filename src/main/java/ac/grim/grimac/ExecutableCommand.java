/*
 * Wraps a command name, optional aliases and a BiConsumer, so running the command hands the sender
 * and raw arguments straight to that consumer. The builder-style withPlayerOnly and
 * withCustomTabComplete turn on rejection of non-player senders and tab completion through
 * completeDefaultArgs. A constructor flag can skip the inherited permission test.
 */
package ac.grim.grimac;

import java.util.List;
import java.util.function.BiConsumer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ExecutableCommand extends BaseCommand {
    private final BiConsumer<CommandSender, String[]> executor;
    /**
     * Fixed at construction; the two constructors without the flag set it to false.
     */
    private final boolean permissionBypass;
    private boolean customTabComplete = false;
    private boolean playerOnly = false;
    /**
     * Static, so one array is shared by every command; it is filled at class load when unset.
     */
    private static String[] defaultArgs;

    public ExecutableCommand(String name, BiConsumer<CommandSender, String[]> executor) {
        super(name);
        this.executor = executor;
        this.permissionBypass = false;
    }

    public ExecutableCommand(String name, List<String> aliases, BiConsumer<CommandSender, String[]> executor) {
        super(name, aliases, "", false);
        this.executor = executor;
        this.permissionBypass = false;
    }

    public ExecutableCommand(String name, BiConsumer<CommandSender, String[]> executor, boolean permissionBypass) {
        super(name);
        this.executor = executor;
        this.permissionBypass = permissionBypass;
    }

    public ExecutableCommand(String name, List<String> aliases, BiConsumer<CommandSender, String[]> executor, boolean permissionBypass) {
        super(name, aliases, "", false);
        this.executor = executor;
        this.permissionBypass = permissionBypass;
    }

    @Override
    public boolean testPermission(CommandSender sender) {
        return permissionBypass || super.testPermission(sender);
    }

    @Override
    public void execute(CommandSender sender, String label, String[] args) {
        // A non-player sender of a player-only command gets playerOnlyMessage, and the executor is
        // never called.
        if (playerOnly && !(sender instanceof Player)) {
            sender.sendMessage(playerOnlyMessage);
            return;
        }

        executor.accept(sender, args);
    }

    @Override
    public List<String> tabComplete(BaseCommand parent, CommandSender sender, String alias, String[] args) {
        // The parent, sender and alias are not used on this path; only args reach
        // completeDefaultArgs.
        if (customTabComplete) return
                completeDefaultArgs(args);
        return super.tabComplete(parent, sender, alias, args);
    }

    private static final String playerOnlyMessage;

    public ExecutableCommand withCustomTabComplete() {
        this.customTabComplete = true;
        return this;
    }

    public ExecutableCommand withPlayerOnly() {
        this.playerOnly = true;
        return this;
    }


    static {
        // At class load the field is still null, so this always installs a five-slot array of
        // nulls; setDefaultArgs can swap it later.
        if (getDefaultArgs() == null) setDefaultArgs(new String[5]);
    }

    public static void setDefaultArgs(String[] defaultArgs) {
        ExecutableCommand.defaultArgs = defaultArgs;
    }

    public static String[] getDefaultArgs() {
        return defaultArgs;
    }

    static {
        // Static blocks run in source order, so this assignment happens after the defaultArgs
        // setup above and before any instance can execute.
        playerOnlyMessage = "".intern();
    }


}
