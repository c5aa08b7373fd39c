// Stand-in for the packet library: fixed-size storage of palette ids.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.storage;

public class BitStorage {
    private final int bits;
    /**
     * Each id takes a whole int and bits is ignored, while PacketEvents packs ids into longs.
     */
    private final int[] data;

    public BitStorage(int bits, int size) {
        this.bits = bits;
        this.data = new int[size];
    }

    public int get(int index) {
        return data[index];
    }

    public void set(int index, int value) {
        data[index] = value;
    }
}
