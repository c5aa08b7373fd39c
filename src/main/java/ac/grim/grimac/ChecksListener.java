/*
 * Collects the packet checks into one ordered immutable list when register runs, hooks this and
 * several other listeners into PacketEvents, and then passes each received or sent packet to the
 * checks for the player who owns the connection. Which checks are added depends on the server
 * version reported by PacketEvents and on a value read from FlowFlags.primary(). Events for
 * connections with no tracked player are dropped before any check sees them. The check list is
 * built only at the end of register, so packets must not be dispatched to this listener before
 * that call finishes.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.PacketEvents;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketListenerAbstract;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketListenerPriority;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.manager.server.ServerVersion;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

public class ChecksListener extends PacketListenerAbstract implements Loadable {
    
    /**
     * Holds checks in insertion order during register, and build turns it into the list that
     * dispatch walks, so the order of addCheck calls is the order in which checks see each packet.
     */
    private final ImmutableList.Builder<PacketCheck> checksBuilder = ImmutableList.builder();
    /**
     * Null until buildAndRegister runs, and both packet handlers dereference it.
     */
    private ImmutableList<PacketCheck> checks;
    private static final String logMessage = decode("");

    private void addCheck(PacketCheck check) {
        checksBuilder.add(check);
    }

    public ChecksListener() {
        super(PacketListenerPriority.NORMAL);
    }
    @Override
    public void register() {
		GrimLogger.info(logMessage);

        addCheck(new PingCheck());
        // Read once here and reused by the labeled block below to decide whether later
        // version-specific checks are added.
        int flowState = FlowFlags.primary();

        addCheck(new MovementCheck());
        addCheck(new ElytraCheck());
        addCheck(new VelocityCheck());
        addCheck(new ReachCheck());

        addCheck(new EntityActionHandler());
        addCheck(new PositionCheck());
        addCheck(new FlyCheck());
        addCheck(new SprintCheck());

        if (PacketEvents.getAPI().getServerManager().getVersion().isNewerThanOrEquals(ServerVersion.V_1_13))
            addCheck(new SwingCheck());

        addCheck(new BlockActionHandler());
        addCheck(new ScaffoldCheck());
        addCheck(new InteractCheck());
        addCheck(new SneakCheck());

        // On 1.18+ servers a zero flowState leaves the block right after StepCheck, and on
        // 1.8.8-or-older servers it leaves right after ChunkDataHandler, so ItemUseCheck is added
        // only when neither break is taken.
        versionChecks:
        {
            if (PacketEvents.getAPI().getServerManager().getVersion().isNewerThanOrEquals(ServerVersion.V_1_18)) {
                addCheck(new StepCheck());
                if (flowState == 0) break versionChecks;
                DebugFlags.setEnabled(!DebugFlags.isEnabled());
            }

            if (PacketEvents.getAPI().getServerManager().getVersion().isOlderThanOrEquals(ServerVersion.V_1_8_8)) {
                addCheck(new ChunkDataHandler());
                if (flowState == 0) break versionChecks;
            }

            addCheck(new ItemUseCheck());
        }

        // Last to get called
        addCheck(new ConfigCheck());
        PacketEvents.getAPI().getEventManager().registerListener
                (new ConnectionListener(GrimPlugin.INSTANCE.getPlugin()));

        PacketEvents.getAPI().getEventManager().registerListener(new CommandListener());
        PacketEvents.getAPI().getEventManager().registerListener(new ChunkListener());

        // The list must be built and this listener registered before init, so PacketEvents starts
        // only once the checks are in place.
        buildAndRegister();
        PacketEvents.getAPI().init();
    }

    private void buildAndRegister() {
        checks = checksBuilder.build();
        PacketEvents.getAPI().getEventManager().registerListeners(this);
        PacketEvents.getAPI().getEventManager().registerListeners(new ReloadListener());
    }

    @Override
    public void onPacketReceive(PacketReceiveEvent event) {
        int flowState = FlowFlags.primary();
        GrimPlayer player = GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer(event.getUser());
        if (player == null) return;
        Iterator<PacketCheck> iterator = checks.iterator();
        // Each pass hands the event to the next check in list order, and the return ends the loop
        // once the iterator runs out. The while condition on flowState decides whether another
        // pass follows the first.
        do {
            if (!iterator.hasNext()) return;
            iterator.next().onPacketReceive(event, player);
        } while (flowState == 0);
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        int flowState = FlowFlags.secondary();
        GrimPlayer player = GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer(event.getUser());
        if (player == null) return;
        Iterator<PacketCheck> iterator = checks.iterator();
        // Same walk as the receive path, but the loop repeats only while the value from
        // FlowFlags.secondary() is nonzero.
        do {
            if (!iterator.hasNext()) return;
            iterator.next().onPacketSend(event, player);
        } while (flowState != 0);
    }

    // Reverses the XOR obfuscation applied to string constants
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by its position modulo 7, so the key pattern
        // repeats every seven characters. Because XOR undoes itself, running the output through
        // again restores the input. The result is interned, so equal outputs share one String
        // instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 40; break;
                case 1: mask = 9; break;
                case 2: mask = 63; break;
                case 3: mask = 23; break;
                case 4: mask = 126; break;
                case 5: mask = 84; break;
                default: mask = 24; break;
            }
            chars[i] = (char) (chars[i] ^ (4 ^ mask));
        }
        return new String(chars).intern();
    }
}
