// Stand-in for the packet library: a chunk section with its count of non-air blocks.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.impl.v1_16;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.palette.DataPalette;

public class Chunk_v1_9 {
    /**
     * Kept up to date by set, but this stub has no getBlockCount to read it.
     */
    private int blockCount;
    private final DataPalette palette;

    public Chunk_v1_9(int blockCount, DataPalette palette) {
        this.blockCount = blockCount;
        this.palette = palette;
    }

    public int get(int x, int y, int z) {
        return palette.get(x, y, z);
    }

    public void set(int x, int y, int z, int state) {
        int old = palette.get(x, y, z);
        if (old == 0 && state != 0) blockCount++;
        else if (old != 0 && state == 0) blockCount--;
        palette.set(x, y, z, state);
    }
}
