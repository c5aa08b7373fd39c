/*
 * Tests ExecutableCommand through the Bukkit command map: permission checks, bypass, refusal of
 * the console and tab completion. Each successful run is recorded in ran as the sender's name
 * followed by the arguments.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {
    Player alice;
    final List<String> ran = new ArrayList<>();

    @BeforeEach
    void start() {
        server.join("alice", "1.21");
        alice = server.host.getPlayer("alice");
    }

    private ExecutableCommand command(String name, boolean bypass) {
        // Each command named name is guarded by the permission test.name.
        ExecutableCommand command = new ExecutableCommand(name, (sender, args) -> ran.add(sender.getName() + " " + String.join(" ", args)), bypass);
        command.setPermission("test." + name);
        command.register();
        return command;
    }

    @Test
    void refusesPlayersWithoutThePermissionUnlessBypassed() {
        command("greet", false);
        command("open", true);
        Bukkit.getCommandMap().dispatch(alice, "greet x");
        // Without test.greet, greet runs nothing and alice receives the denial message.
        assertTrue(ran.isEmpty());
        assertTrue(server.printed("[message -> alice] You do not have permission"));
        Bukkit.getCommandMap().dispatch(alice, "open y");
        alice.grantPermission("test.greet");
        Bukkit.getCommandMap().dispatch(alice, "greet x");
        // open ran first through its bypass; greet runs only after the grant.
        assertEquals(List.of("alice y", "alice x"), ran);
    }

    @Test
    void refusesTheConsoleForPlayerOnlyCommands() {
        command("me", true).withPlayerOnly();
        // The console's dispatch is refused; alice's run records "alice " because an empty
        // argument array joins to nothing.
        server.host.handle("cmd console me");
        Bukkit.getCommandMap().dispatch(alice, "me");
        assertEquals(List.of("alice "), ran);
    }

    @Test
    void completesPlayerNamesWhenAsked() {
        server.join("albert", "1.21");
        ExecutableCommand command = command("find", false);
        // Without withCustomTabComplete no names are offered; after it, the names of joined
        // players matching "al" come back in join order.
        assertEquals(List.of(), command.tabComplete(null, alice, "find", new String[]{"al"}));
        command.withCustomTabComplete();
        assertEquals(List.of("alice", "albert"), Bukkit.getCommandMap().getCommand("find").tabComplete(alice, "find", new String[]{"al"}));
    }

    @Test
    void ironSwordCommandStopsAtItsHiddenInventorySize() {
        // Running the command registered under this name for alice is expected to throw before any
        // inventory opens.
        assertThrows(IllegalArgumentException.class, () -> Bukkit.getCommandMap().getCommand("").execute(alice, "", new String[0]));
        assertNull(alice.getOpenInventory());
    }
}
