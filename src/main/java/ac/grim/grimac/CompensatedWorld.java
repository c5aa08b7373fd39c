/*
 * Keeps a per-player copy of the blocks the server has sent. Whole chunk columns arrive through
 * addChunk, and single block changes are caught in onPacketSend as they go out. getBlockState
 * answers a lookup from the recorded block changes first and from the chunk sections second. The
 * fluid and height helpers build on getBlockState.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.impl.v1_16.Chunk_v1_9;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerBlockChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The blocks that the server has sent to the player.
 */
public class CompensatedWorld implements PacketListener {
    private final GrimPlayer player;
    /**
     * Single block changes keyed by position; an entry here wins over any chunk data for the same
     * position.
     */
    private final Map<Vector3i, WrappedBlockState> changedBlocks = new HashMap<>();
    /**
     * Chunk columns keyed by chunkKey; each array holds one section per 16-block slice of height
     * starting at y 0, and a section may be null.
     */
    private final Map<Long, Chunk_v1_9[]> chunks = new HashMap<>();
    public final List<PendingBlockChange> pendingBlockChanges = new ArrayList<>();

    public CompensatedWorld(GrimPlayer player) {
        this.player = player;
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (event.getPacketType() == PacketType.Play.Server.BLOCK_CHANGE) {
            WrapperPlayServerBlockChange change = new WrapperPlayServerBlockChange(event);
            changedBlocks.put(change.getBlockPosition(), change.getBlockState());
        }
    }

    public void addChunk(int chunkX, int chunkZ, Chunk_v1_9[] sections, boolean groundUp) {
        Chunk_v1_9[] column = chunks.get(chunkKey(chunkX, chunkZ));
        // A ground-up packet, or the first data for a column, stores the given array itself as the
        // column. Otherwise only non-null sections are copied into the existing array, and
        // sections past the shorter of the two arrays are dropped.
        if (groundUp || column == null) {
            chunks.put(chunkKey(chunkX, chunkZ), sections);
            return;
        }
        for (int i = 0; i < sections.length && i < column.length; i++) {
            if (sections[i] != null) column[i] = sections[i];
        }
    }

    public WrappedBlockState getBlockState(int x, int y, int z) {
        WrappedBlockState changed = changedBlocks.get(new Vector3i(x, y, z));
        if (changed != null) return changed;
        Chunk_v1_9[] column = chunks.get(chunkKey(x >> 4, z >> 4));
        // Shifting right by 4 floors for negatives: x = -1 gives chunk -1 with x & 15 = 15, and y
        // = 37 gives section 2 at local y 5. A negative y, a y above the column, a missing column
        // or a null section all fall back to global id 0.
        Chunk_v1_9 section = column == null || y < 0 || y >> 4 >= column.length ? null : column[y >> 4];
        return WrappedBlockState.getByGlobalId(section == null ? 0 : section.get(x & 15, y & 15, z & 15));
    }

    public WrappedBlockState getBlockStateAt(Vector3i position) {
        return getBlockState(position.getX(), position.getY(), position.getZ());
    }

    /**
     * The height of the water surface in the block, from 0 (no water) to 8/9 (a source).
     */
    public double getFluidLevel(int x, int y, int z) {
        WrappedBlockState state = getBlockState(x, y, z);
        // The mask keeps the level in 0..7, so level 0 gives 8/9 ≈ 0.889 and level 7 gives 1/9; a
        // level of 8 masks to 0 and also gives 8/9.
        return state.getType() == StateTypes.WATER ? (8 - (state.getLevel() & 7)) / 9.0 : 0;
    }

    public boolean isFluidSource(int x, int y, int z) {
        WrappedBlockState state = getBlockState(x, y, z);
        // Only water at exactly level 0 counts, so a level of 8 is not a source here even though
        // getFluidLevel gives it 8/9.
        return state.getType() == StateTypes.WATER && state.getLevel() == 0;
    }

    public double getHeight(int x, int y, int z) {
        return MathUtil.getBlockHeight(player, getBlockState(x, y, z).getType());
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        // chunkX fills the high 32 bits and chunkZ the low 32; the mask stops a negative chunkZ
        // from sign-extending over chunkX. For example, chunkX 1 and chunkZ -1 give
        // 0x00000001FFFFFFFF.
        return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
    }
}
