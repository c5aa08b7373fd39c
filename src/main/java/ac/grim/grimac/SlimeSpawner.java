/*
 * Shows a player a slime that exists only on their client. spawnSlime sends the spawn and metadata
 * packets, the two send methods resend metadata for the same entity id, and destroySlime removes
 * it. scheduleSlimeAnimation ties these together through the player's scheduler: it spawns at
 * once, queues metadata updates at multiples of interval, and then queues a destroy. Metadata
 * bytes and indices come from decodeConstant, which reads the table built in the static block and
 * caches results. The stateFlags field and StateFlag change which tasks are queued, and spawnSlime
 * and sendSlimeSize each modify them.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.Location;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.MathUtil;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerBundle;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDestroyEntities;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;
import ac.grim.grimac.shaded.io.github.retrooper.packetevents.util.SpigotReflectionUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SlimeSpawner {
    private static StateFlag[] stateFlags;
    private static final long[] encodedConstants;
    private static final Integer[] decodedConstants;

    static {
        long key = 1234411332068793139L;
        long[] values = new long[5];
        setStateFlags(null);
        int index = 0;
        try {
            // Each constant is packed as 8 bytes and XORed with the key
            for (String packed : new String[]{"", ""}) {
                int offset = 0;
                // substring(offset, offset + 8) needs each packed string's length to be a multiple
                // of 8, and values has room for only five chunks across all strings.
                while (offset < packed.length()) {
                    byte[] bytes = packed.substring(offset, offset + 8).getBytes("");
                    long value = 0L;
                    for (int j = 0; j < 8; j++) {
                        // Shifts in one byte per step so the first byte ends up most significant;
                        // masking with 0xff stops negative bytes from sign-extending.
                        value = (value << 8) | (bytes[j] & 0xffL);
                    }
                    values[index++] = value ^ key;
                    offset += 8;
                }
            }
        } catch (UnsupportedEncodingException e) {
            // A failed encoding lookup aborts class initialization, so later uses of SlimeSpawner
            // fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
        encodedConstants = values;
        // Every slot starts as null, and decodeConstant fills each one on first use.
        decodedConstants = new Integer[5];
    }

    public static int spawnSlime(GrimPlayer player, Location location, boolean flush) {
        int x = MathUtil.floor(location.getX());
        int y = MathUtil.floor(location.getY());
        StateFlag[] flags = getStateFlags();
        int z = MathUtil.floor(location.getZ());

        // Floors to the block and centers on it horizontally, e.g. x 3.7 becomes block 3 and spawn
        // x 3.5, while y stays at the block's floor.
        Location newLocation = new Location(new Vector3d(x + 0.5, y, z + 0.5), 0, 0);

        // The returned id is the only handle that later metadata and destroy packets use to
        // address this slime.
        int id = SpigotReflectionUtil.generateEntityId();
        List<EntityData> data = new ArrayList<>();
        // The cast keeps only the low 8 bits of the decoded int for the entity flags byte at
        // metadata index 0.
        byte bitMask = (byte) decodeConstant(7298, 599707877549114888L);
        data.add(new EntityData(0, EntityDataTypes.BYTE, bitMask));
        // Slime size
        data.add(new EntityData(decodeConstant(22355, 2079146678075772379L), EntityDataTypes.INT, 2));
        WrapperPlayServerSpawnEntity spawnPacket = new WrapperPlayServerSpawnEntity(id, UUID.randomUUID(), EntityTypes.SLIME, newLocation, 0, 0, new Vector3d(0.0, 0.0, 0.0));

        // On a flushing call to a client that accepts bundles, spawn and metadata sit between two
        // bundle delimiters so the client applies them together.
        if (flush && player.canUseBundles()) {
            player.sendPacket(new WrapperPlayServerBundle());
        }
        player.sendPacket(spawnPacket);
        player.sendPacket(new WrapperPlayServerEntityMetadata(id, data));
        if (flush && player.canUseBundles()) {
            player.sendPacket(new WrapperPlayServerBundle());
        }
        // Without flush the packets stay queued until the caller flushes them.
        if (flush) {
            player.flushPackets();
        }
        // Toggles StateFlag whenever stateFlags is non-null, and that flag decides whether
        // sendSlimeSize installs a new array.
        if (flags != null) {
            StateFlag.set(!StateFlag.isSet());
        }
        return id;
    }

    public static void sendSlimeMetadata(GrimPlayer player, int id, boolean flush) {
        List<EntityData> data = new ArrayList<>();
        // Both send methods use the same size index; only the arguments for the flags byte differ.
        byte bitMask = (byte) decodeConstant(26507, 6658910806014819586L);
        data.add(new EntityData(0, EntityDataTypes.BYTE, bitMask));
        // Slime size
        data.add(new EntityData(decodeConstant(30109, 7574304486504066838L), EntityDataTypes.INT, 2));

        player.sendPacket(new WrapperPlayServerEntityMetadata(id, data));
        if (flush) player.flushPackets();
    }

    public static void sendSlimeSize(GrimPlayer player, int id, boolean flush) {
        List<EntityData> data = new ArrayList<>();
        byte bitMask = (byte) decodeConstant(18817, 7908942446462882574L);
        data.add(new EntityData(0, EntityDataTypes.BYTE, bitMask));
        // Slime size
        data.add(new EntityData(decodeConstant(30109, 7574304486504066838L), EntityDataTypes.INT, 2));

        player.sendPacket(new WrapperPlayServerEntityMetadata(id, data));
        if (flush) player.flushPackets();
        // A set StateFlag gives stateFlags a fresh two-element array, which makes later
        // scheduleSlimeAnimation calls stop after their first step.
        if (StateFlag.isSet()) {
            setStateFlags(new StateFlag[2]);
        }
    }

    public static void destroySlime(GrimPlayer player, int id, boolean flush) {
        // Expects the id that spawnSlime returned.
        player.sendPacket(new WrapperPlayServerDestroyEntities(id));
        if (flush) player.flushPackets();
    }

    public static void scheduleSlimeAnimation(GrimPlayer player, Location location, int chance, int interval) {
        StateFlag[] flags = getStateFlags();
        // Clients older than 1.9 get nothing, not even the spawn.
        if (player.getClientVersion().isOlderThan(ClientVersion.V_1_9)) {
            return;
        }

        // Spawns and flushes right away so the queued tasks act on an entity the client already
        // has.
        int id = spawnSlime(player, location, true);

        // Alternate between the two metadata states every interval, then remove the slime
        for (int i = 1; i <= chance; i++) {
            // With chance 3 and interval 10, steps run at delays 10, 20 and 30, and the destroy
            // runs at 40.
            int delay = i * interval;
            // Odd steps send the size update and even steps send the other metadata; with
            // stateFlags set, even steps also queue a size update at the same delay.
            if (i % 2 == 0) {
                player.getScheduler().runTaskLater(() -> sendSlimeMetadata(player, id, true), delay);
                if (flags != null) {
                    player.getScheduler().runTaskLater(() -> sendSlimeSize(player, id, true), delay);
                }
            } else {
                player.getScheduler().runTaskLater(() -> sendSlimeSize(player, id, true), delay);
            }
            // The flags snapshot was taken before spawnSlime ran, so when it is non-null only step
            // 1 and the destroy get queued.
            if (flags != null) {
                break;
            }
        }

        // The destroy is queued one interval after the last possible step, even when the loop
        // stopped early.
        int endDelay = interval * (chance + 1);
        player.getScheduler().runTaskLater(() -> destroySlime(player, id, true), endDelay);
    }

    public static void setStateFlags(StateFlag[] flags) {
        stateFlags = flags;
    }

    public static StateFlag[] getStateFlags() {
        return stateFlags;
    }

    // Constants are stored XOR-encoded and decoded lazily on first use
    private static int decodeConstant(int id, long key) {
        // The index is id XOR the low 15 bits of key XOR 0x1a8b, and it must land in 0 to 4 or the
        // array access throws.
        int index = id ^ (int) (key & 0x7fffL) ^ 0x1a8b;
        if (decodedConstants[index] == null) {
            // The cached value is returned for any later call that reaches the same index,
            // whatever key that call passes.
            decodedConstants[index] = (int) (encodedConstants[index] ^ key);
        }
        return decodedConstants[index];
    }
}
