/*
 * Builds a block's collision shape from the player, client version, block state and block
 * coordinates.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;

public interface ShapeProvider {
    BlockShape getCollisionBox(GrimPlayer player, ClientVersion version, WrappedBlockState state, int x, int y, int z);
}
