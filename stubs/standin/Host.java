// Stand-in for the Minecraft server host: loads the plug-in and drives it from console lines.
package standin;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.PacketEvents;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.UserDisconnectEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.UserLoginEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.User;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;
import ac.grim.grimac.shaded.io.github.retrooper.packetevents.util.SpigotReflectionUtil;
import com.lunarclient.apollo.client.mod.LunarClientMod;
import com.lunarclient.apollo.client.mod.LunarClientModType;
import com.lunarclient.apollo.event.EventBus;
import com.lunarclient.apollo.event.player.ApolloPlayerHandshakeEvent;
import com.lunarclient.apollo.event.player.ApolloRegisterPlayerEvent;
import com.lunarclient.apollo.player.ApolloPlayer;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Host {
    private static final String USAGE = "Usage: join <name> [clientVersion] | quit <name> | perm <name> <permission>"
            + " | chat <name> <text> | cmd <name|console> <command> | recv|send <name> <TYPE> [hex]"
            + " | lunar <name> [modId[:TYPE] ...] | tick [n] | stop";

    private final PrintStream out;
    private final File pluginsFolder;
    private final List<String> output = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, List<PacketWrapper<?>>> sent = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[message -> CONSOLE] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Grants every permission, unlike a Bukkit console, which counts as an operator and so
            // still lacks permissions registered with a default of false.
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private JavaPlugin plugin;
    private boolean stopped;

    public Host(PrintStream out, File pluginsFolder) {
        this.out = out;
        this.pluginsFolder = pluginsFolder;
    }

    public void start() {
        Bukkit.reset();
        PacketEvents.reset();
        EventBus.reset();
        Map<String, Object> description;
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("plugin.yml not found on the class path");
            description = new Yaml().load(in);
            plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
                    .getDeclaredConstructor().newInstance();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the plug-in", e);
        }
        String name = String.valueOf(description.get("name"));
        plugin.init(name, new File(pluginsFolder, name));
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + name + "] " + getFormatter().formatMessage(record));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        handler.setFormatter(new SimpleFormatter());
        plugin.getLogger().addHandler(handler);
        plugin.onEnable();
    }

    public void handle(String line) {
        line = line.trim();
        if (line.isEmpty()) return;
        String error = run(line.split(" +"), line);
        if (error != null) print(error);
    }

    private String run(String[] w, String line) {
        String cmd = w[0];
        int n = w.length;
        if (cmd.equals("tick")) {
            int count;
            try {
                count = n == 1 ? 1 : n == 2 ? Integer.parseInt(w[1]) : -1;
            } catch (NumberFormatException e) {
                return USAGE;
            }
            if (count < 0) return USAGE;
            // Scheduled tasks advance only when a tick command asks for them, unlike a running
            // server, which ticks about twenty times a second on its own.
            for (int i = 0; i < count; i++) Bukkit.getScheduler().tick();
            return null;
        }
        if (cmd.equals("stop") && n == 1) {
            plugin.onDisable();
            stopped = true;
            print("stopped");
            return null;
        }
        if (n < 2 || !List.of("join", "quit", "perm", "chat", "cmd", "recv", "send", "lunar").contains(cmd)) return USAGE;
        String name = w[1];
        if (cmd.equals("join")) return n > 3 ? USAGE : join(name, n == 3 ? w[2] : "1.21");
        if (cmd.equals("cmd") && name.equals("console")) return n < 3 ? USAGE : command(console, line.split(" +", 3)[2]);
        Player player = players.get(name);
        if (player == null) return "No player named " + name + " is online";
        User user = users.get(name);
        switch (cmd) {
            case "quit":
                if (n != 2) return USAGE;
                PacketEvents.getAPI().getEventManager().callEvent(new UserDisconnectEvent(user));
                Bukkit.removePlayer(player);
                players.remove(name);
                users.remove(name);
                print(name + " left");
                return null;
            case "perm":
                if (n != 3) return USAGE;
                player.grantPermission(w[2]);
                return null;
            case "chat":
                if (n < 3) return USAGE;
                String text = line.split(" +", 3)[2];
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
                Bukkit.getPluginManager().callEvent(chat);
                // Prints the text as typed, whatever listeners set on the event, unlike a Bukkit
                // server, which broadcasts the event's possibly changed message and format; the
                // event is also fired here on the console thread rather than asynchronously.
                print(chat.isCancelled() ? "[cancelled] chat " + name + ": " + text : "<" + name + "> " + text);
                return null;
            case "cmd":
                if (n < 3) return USAGE;
                String commandLine = line.split(" +", 3)[2];
                PlayerCommandPreprocessEvent pre = new PlayerCommandPreprocessEvent(player, "/" + commandLine);
                Bukkit.getPluginManager().callEvent(pre);
                if (pre.isCancelled()) {
                    print("[cancelled] cmd " + name + ": /" + commandLine);
                    return null;
                }
                // Dispatches the line as typed rather than the event's message, so a listener that
                // rewrites the command has no effect, unlike a Bukkit server, which runs whatever
                // message is left in the event.
                return command(player, commandLine);
            case "recv":
            case "send":
                if (n < 3) return USAGE;
                PacketTypeCommon type;
                ByteBuf buf;
                try {
                    type = cmd.equals("recv") ? PacketType.Play.Client.valueOf(w[2]) : PacketType.Play.Server.valueOf(w[2]);
                    String hex = n > 3 ? line.split(" +", 4)[3].replaceAll("\\s", "") : "";
                    buf = Unpooled.wrappedBuffer(HexFormat.of().parseHex(hex));
                } catch (IllegalArgumentException e) {
                    return USAGE;
                }
                ProtocolPacketEvent event = cmd.equals("recv") ? new PacketReceiveEvent(user, type, buf) : new PacketSendEvent(user, type, buf);
                try {
                    PacketEvents.getAPI().getEventManager().callEvent(event);
                } catch (RuntimeException e) {
                    return "[error] " + cmd + " " + name + " " + type.name() + ": " + e;
                }
                if (event.isCancelled()) print("[cancelled] " + cmd + " " + name + " " + type.name());
                return null;
            default:
                List<LunarClientMod> mods = new ArrayList<>();
                try {
                    for (int i = 2; i < n; i++) {
                        String[] mod = w[i].split(":", 2);
                        LunarClientModType modType = mod.length == 2 ? LunarClientModType.valueOf(mod[1]) : LunarClientModType.FABRIC_EXTERNAL;
                        mods.add(new LunarClientMod(mod[0], mod[0], "1.0", modType));
                    }
                } catch (IllegalArgumentException e) {
                    return USAGE;
                }
                ApolloPlayer apolloPlayer = new ApolloPlayer(player);
                EventBus.getBus().post(new ApolloRegisterPlayerEvent(apolloPlayer));
                EventBus.getBus().post(new ApolloPlayerHandshakeEvent(apolloPlayer, "1.21", "standin", mods));
                return null;
        }
    }

    private String join(String name, String version) {
        if (players.containsKey(name)) return name + " is already online";
        ClientVersion clientVersion;
        try {
            clientVersion = ClientVersion.fromString(version);
        } catch (IllegalArgumentException e) {
            return USAGE;
        }
        // The id is a name-based hash, so a name gets the same id on every run; an offline-mode
        // Bukkit server hashes the name with an "OfflinePlayer:" prefix instead, so its ids differ
        // from these.
        Player player = new Player(name, UUID.nameUUIDFromBytes(("player:" + name).getBytes(StandardCharsets.UTF_8)), this::print);
        players.put(name, player);
        Bukkit.addPlayer(player);
        List<PacketWrapper<?>> packets = new ArrayList<>();
        sent.put(name, packets);
        User user = new User(name, player.getUniqueId(), SpigotReflectionUtil.generateEntityId(), clientVersion,
                packet -> packetOut(name, packets, packet));
        users.put(name, user);
        PacketEvents.getAPI().getEventManager().callEvent(new UserLoginEvent(user, player));
        print(name + " joined");
        return null;
    }

    private String command(CommandSender sender, String commandLine) {
        try {
            if (!Bukkit.getCommandMap().dispatch(sender, commandLine)) print("Unknown command: " + commandLine.split(" ")[0]);
        } catch (RuntimeException e) {
            return "[error] cmd " + sender.getName() + ": " + e;
        }
        return null;
    }

    private synchronized void packetOut(String name, List<PacketWrapper<?>> packets, PacketWrapper<?> packet) {
        packets.add(packet);
        ByteBuf buf = (ByteBuf) packet.getBuffer();
        byte[] bytes = new byte[buf == null ? 0 : buf.writerIndex()];
        if (buf != null) buf.getBytes(0, bytes);
        String line = "[packet -> " + name + "] " + packet.getPacketTypeData().name() + " " + fields(packet)
                + " " + HexFormat.of().formatHex(bytes);
        print(line.trim());
    }

    private static String fields(Object object) {
        StringJoiner joiner = new StringJoiner(", ", "{", "}");
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            try {
                field.setAccessible(true);
                joiner.add(field.getName() + "=" + format(field.get(object)));
            } catch (ReflectiveOperationException | RuntimeException e) {
                joiner.add(field.getName() + "=?");
            }
        }
        return joiner.toString();
    }

    private static String format(Object value) {
        if (value == null) return "null";
        if (value instanceof Optional) return ((Optional<?>) value).map(Host::format).orElse("empty");
        if (value.getClass().isArray() || value instanceof Collection) {
            Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : null;
            int length = items != null ? items.length : Array.getLength(value);
            StringJoiner joiner = new StringJoiner(", ", "[", "]");
            for (int i = 0; i < length; i++) joiner.add(format(items != null ? items[i] : Array.get(value, i)));
            return joiner.toString();
        }
        try {
            if (value.getClass().getMethod("toString").getDeclaringClass() != Object.class) return value.toString();
        } catch (NoSuchMethodException ignored) {
        }
        return fields(value);
    }

    private synchronized void print(String line) {
        output.add(line);
        out.println(line);
    }

    public synchronized List<String> getOutput() {
        return new ArrayList<>(output);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public User getUser(String name) {
        return users.get(name);
    }

    public List<PacketWrapper<?>> getSent(String name) {
        return sent.getOrDefault(name, new ArrayList<>());
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(System.out, new File("plugins"));
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.stopped && (line = in.readLine()) != null) host.handle(line);
    }
}
