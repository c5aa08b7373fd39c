// Stand-in for the packet library: list palette mapping block states to small ids.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.palette;

import java.util.ArrayList;
import java.util.List;

public class ListPalette {
    private final int bits;
    private final List<Integer> states = new ArrayList<>();

    public ListPalette(int bits) {
        this.bits = bits;
    }

    /**
     * Ignores bits and grows without limit, while PacketEvents returns -1 when the palette is
     * full.
     */
    public int stateToId(int state) {
        int id = states.indexOf(state);
        if (id < 0) {
            id = states.size();
            states.add(state);
        }
        return id;
    }

    public int idToState(int id) {
        return id >= 0 && id < states.size() ? states.get(id) : 0;
    }
}
