// Stand-in for the packet library: a block state: type plus 4 data bits, global id = type ordinal << 4 | data.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateTypes;

import java.util.Objects;

public class WrappedBlockState {
    private final StateType type;
    private final int data;

    public WrappedBlockState(StateType type, int data) {
        this.type = type;
        this.data = data;
    }

    public StateType getType() {
        return type;
    }

    public int getLevel() {
        return data;
    }

    public BlockFace getFacing() {
        return BlockFace.values()[(data & 7) % 6];
    }

    public boolean isShort() {
        return (data & 8) != 0;
    }

    public int getGlobalId() {
        // Packs the StateTypes ordinal above four data bits, so STONE with data 3 gives 1 << 4 | 3
        // = 19; the real class resolves ids through per-version mapping tables.
        return StateTypes.valueOf(type.name()).ordinal() << 4 | data;
    }

    public static WrappedBlockState getByGlobalId(int id) {
        StateTypes[] types = StateTypes.values();
        int t = id >>> 4;
        return t < types.length ? new WrappedBlockState(types[t], id & 15) : new WrappedBlockState(StateTypes.AIR, 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WrappedBlockState s && s.type == type && s.data == data;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, data);
    }
}
