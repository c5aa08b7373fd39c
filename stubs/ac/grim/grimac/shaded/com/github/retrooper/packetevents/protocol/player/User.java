// Stand-in for the packet library: a connected user; sent packets go to an output callback.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public class User {
    private final String name;
    private final UUID uuid;
    private final int entityId;
    private final ClientVersion version;
    private final Consumer<PacketWrapper<?>> output;
    private final List<PacketWrapper<?>> queue = new ArrayList<>();

    public User(String name, UUID uuid, int entityId, ClientVersion version, Consumer<PacketWrapper<?>> output) {
        this.name = name;
        this.uuid = uuid;
        this.entityId = entityId;
        this.version = version;
        this.output = output;
    }

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public int getEntityId() {
        return entityId;
    }

    public ClientVersion getClientVersion() {
        return version;
    }

    /**
     * Hands the wrapper to the output callback instead of writing it to the player's channel, as
     * PacketEvents does.
     */
    public void sendPacket(PacketWrapper<?> wrapper) {
        wrapper.prepareForSend();
        output.accept(wrapper);
    }

    /**
     * Held until flushPackets, where PacketEvents writes to the channel without flushing.
     */
    public void writePacket(PacketWrapper<?> wrapper) {
        wrapper.prepareForSend();
        synchronized (queue) {
            queue.add(wrapper);
        }
    }

    public void flushPackets() {
        List<PacketWrapper<?>> out;
        synchronized (queue) {
            out = new ArrayList<>(queue);
            queue.clear();
        }
        out.forEach(output);
    }
}
