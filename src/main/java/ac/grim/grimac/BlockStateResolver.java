/*
 * Declares one callback that takes a player, a block type, a client version, a wrapped state and
 * block coordinates, and returns the BlockShape for that block.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateType;

public interface BlockStateResolver {
    BlockShape resolveState(GrimPlayer player, StateType block, ClientVersion version, WrappedBlockState state, int x, int y, int z);
}
