/*
 * Bundles everything tracked for one connected player. Identity comes from the packet user,
 * alongside movement and pose fields, the compensated world, entities and inventory, and the
 * trackers and checks built around them. The constructor wires the components into one list that
 * ConfigCheck walks for each packet, then builds the bounding box and loads settings. Packets go
 * out through the user, and transaction pings pair with latencyUtils so that tasks can wait for
 * the client to answer.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.PacketEvents;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.manager.server.ServerVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.GameMode;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.User;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerChangeGameState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.entity.Player;

import lombok.Getter;

/**
 * The state that the plug-in tracks for one connected player.
 */
@Getter
public class GrimPlayer implements PacketListener {
    public final User user;
    public final Player bukkitPlayer;
    public final UUID uuid;
    public final int entityId;

    public double x, y, z;
    public float yaw, pitch, lastYaw, lastPitch;
    public int clientTicks;
    public Vector3d velocity = new Vector3d();
    public AttributeContainer boundingBox;
    public boolean isSneaking, isSprinting, isGliding, isSwimming, wasTouchingWater;
    public boolean disconnected;
    public GameMode gameMode = GameMode.SURVIVAL;
    public String currentTeamName;

    /**
     * Id of the last transaction ping sent. sendTransaction increments it before sending, so the
     * first ping carries 1, and LatencyUtils reads it to choose the id a task waits for.
     */
    public final AtomicInteger lastTransactionSent = new AtomicInteger();
    public final LatencyUtils latencyUtils = new LatencyUtils(this);
    /**
     * The same object as latencyUtils under a second name, not a second queue.
     */
    public final LatencyUtils transactionQueue = latencyUtils;

    private final CompensatedInventory inventory = new CompensatedInventory();
    private final ClientInfo clientInfo = new ClientInfo();
    private final PlayerScheduler scheduler = new PlayerScheduler();
    private final Map<String, String> values = new HashMap<>();
    /**
     * Adds the prefix only to what sendComponent sends; sendRaw sends the string as it is, and
     * sends nothing when there is no server player.
     */
    private final PlayerMessenger messenger = new PlayerMessenger() {
        private String prefix = "";

        @Override
        public String getPrefix() {
            return prefix;
        }

        @Override
        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public void sendComponent(Component alertString) {
            // Only a text component is sent, using its own content without its children, so any
            // other kind of component is dropped.
            if (alertString instanceof TextComponent text) sendRaw(prefix + text.content());
        }

        @Override
        public void sendRaw(String s) {
            if (bukkitPlayer != null) bukkitPlayer.sendMessage(s);
        }

        @Override
        public void sendTitle(String ignored) {
        }
    };

    public final CompensatedWorld compensatedWorld = new CompensatedWorld(this);
    public final CompensatedEntities compensatedEntities;
    public final FluidTracker fluidTracker = new FluidTracker();
    public final PoseTracker poseTracker = new PoseTracker(this);
    public final PlayerEffects effects = new PlayerEffects(this);
    public final VehicleData vehicleData = new VehicleData();
    public final PlayerAbilities abilities = new PlayerAbilities();
    public final AttributeData attributeData = new AttributeData(this);
    public final Stat<Integer> intStats = new Stat<>(0);
    public final Stat<Long> longStats = new Stat<>(0L);
    public final MovementCheck movementCheck = new MovementCheck();
    public final PredictionCheck predictionCheck = new PredictionCheck();
    public final TeamPlayerTracker teamPlayerTracker;
    public final CombatActionHandler combatActionHandler;
    public final AutoClickCheck autoClickCheck;
    private final List<PacketListener> components;

    public GrimPlayer(User user, Player bukkitPlayer) {
        this.user = user;
        this.bukkitPlayer = bukkitPlayer;
        this.uuid = user.getUUID();
        this.entityId = user.getEntityId();
        // Assigned before refresh below, which reads the scale through compensatedEntities; the
        // field initialisers above have already run by this point.
        this.compensatedEntities = new CompensatedEntities(this);
        this.teamPlayerTracker = new TeamPlayerTracker(this);
        this.combatActionHandler = new CombatActionHandler(this);
        this.autoClickCheck = new AutoClickCheck(this);
        // This is the order in which ConfigCheck hands packets on, so this object sees each packet
        // before the inventory, the world and the rest.
        this.components = List.of(this, inventory, compensatedWorld, compensatedEntities, teamPlayerTracker, combatActionHandler, autoClickCheck);
        refresh();
        reload();
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (event.getPacketType() == PacketType.Play.Server.CHANGE_GAME_STATE) {
            WrapperPlayServerChangeGameState state = new WrapperPlayServerChangeGameState(event);
            if (state.getReason() == WrapperPlayServerChangeGameState.Reason.CHANGE_GAME_MODE) {
                // The value arrives as a float and is truncated to an index into GameMode.values()
                // in declaration order, so 1.0 picks the second constant.
                gameMode = GameMode.values()[(int) state.getValue()];
            }
        }
    }

    /**
     * Reloads the team tracker, then the combat handler; updatePermissions does nothing more than
     * this.
     */
    public void reload() {
        teamPlayerTracker.reload();
        combatActionHandler.reload();
    }

    public void updatePermissions() {
        reload();
    }

    public ClientVersion getClientVersion() {
        return user.getClientVersion();
    }

    public GrimPlayer getPlayerData() {
        return this;
    }

    public List<Double> getPossibleEyeHeights() {
        // Clients before 1.9 get two heights, clients from 1.9 to 1.13 add 0.4, and 1.14 and later
        // use 1.27 in place of 1.54.
        if (getClientVersion().isOlderThan(ClientVersion.V_1_9)) return List.of(1.62, 1.54);
        if (getClientVersion().isOlderThan(ClientVersion.V_1_14)) return List.of(1.62, 1.54, 0.4);
        return List.of(1.62, 1.27, 0.4);
    }

    /**
     * Clients before 1.18.2 leave out movements smaller than 0.03.
     */
    public double getMovementThreshold() {
        // A 1.17 client gets 0.03, and a client on 1.18.2 or later gets 0.0002.
        return getClientVersion().isOlderThan(ClientVersion.V_1_18_2) ? 0.03 : 0.0002;
    }

    public double getStepHeight() {
        return compensatedEntities.getSelf().getValue(Attributes.GENERIC_STEP_HEIGHT);
    }

    public boolean canUseBundles() {
        // True only when both the client and the server run 1.19.4 or later.
        return getClientVersion().isNewerThanOrEquals(ClientVersion.V_1_19_4)
                && PacketEvents.getAPI().getServerManager().getVersion().isNewerThanOrEquals(ServerVersion.V_1_19_4);
    }

    public void sendPacket(PacketWrapper<?> packet) {
        // writePacket queues the packet without flushing, and flushPackets sends whatever has been
        // queued. sendTransaction and resync differ: they send at once.
        user.writePacket(packet);
    }

    public void flushPackets() {
        user.flushPackets();
    }

    /**
     * Sends a ping with the next transaction id; the client's answer runs the tasks queued up to it.
     */
    public void sendTransaction() {
        user.sendPacket(new WrapperPlayServerPing(lastTransactionSent.incrementAndGet()));
    }

    /**
     * Sends the player's own sneaking, sprinting and gliding flags back, so the client drops a state the server refused.
     */
    public void resync() {
        // Sneaking sets 0x02, sprinting 0x08 and gliding 0x80, so sneaking while sprinting gives
        // 0x0A; every other bit of the byte goes out as 0.
        byte flags = (byte) ((isSneaking ? 0x02 : 0) | (isSprinting ? 0x08 : 0) | (isGliding ? 0x80 : 0));
        user.sendPacket(new WrapperPlayServerEntityMetadata(entityId, List.of(new EntityData(0, EntityDataTypes.BYTE, flags))));
    }

    /**
     * Rebuilds the bounding box from the position, the pose and the scale attribute.
     */
    public void refresh() {
        PoseType pose = poseTracker.getPose();
        // The pose gives the base width and height, and the scale attribute multiplies both; the
        // box is centred on x and z and starts at y.
        boundingBox = Debugger.createBox((float) compensatedEntities.getSelf().getValue(Attributes.GENERIC_SCALE), x, y, z, pose.width, pose.height);
    }
}
