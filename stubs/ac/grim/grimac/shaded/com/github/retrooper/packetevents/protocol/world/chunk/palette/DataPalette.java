// Stand-in for the packet library: block states of a 16x16x16 section through a palette.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.palette;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.storage.BitStorage;

public class DataPalette {
    public final BitStorage storage;
    private final ListPalette palette;
    private final PaletteType type;

    public DataPalette(ListPalette palette, BitStorage storage, PaletteType type) {
        this.palette = palette;
        this.storage = storage;
        this.type = type;
    }

    public int get(int x, int y, int z) {
        return palette.idToState(storage.get(y << 8 | z << 4 | x));
    }

    public void set(int x, int y, int z, int state) {
        storage.set(y << 8 | z << 4 | x, palette.stateToId(state));
    }
}
