/*
 * Measures from the player's eye point to the nearest point of a block cell, then subtracts the
 * block interaction range attribute.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;

public final class BlockDistanceUtil {
    /**
     * How far the block is beyond the player's block reach, from the player's eyes; 0 when it is in reach.
     */
    public static double getDistance(GrimPlayer player, Vector3i block) {
        // Uses the first possible eye height. x and z are the player's feet position.
        double eyeY = player.y + player.getPossibleEyeHeights().get(0);
        // Takes the per-axis distance to the cell [b, b+1], which is 0 when inside. For example,
        // player.x 5.5 and block x 3 give max(0, max(-2.5, 1.5)) = 1.5.
        double dx = Math.max(0, Math.max(block.getX() - player.x, player.x - (block.getX() + 1)));
        double dy = Math.max(0, Math.max(block.getY() - eyeY, eyeY - (block.getY() + 1)));
        double dz = Math.max(0, Math.max(block.getZ() - player.z, player.z - (block.getZ() + 1)));
        double reach = player.compensatedEntities.getSelf().getValue(Attributes.PLAYER_BLOCK_INTERACTION_RANGE);
        // A negative remainder means the block is in reach, so it is clamped to 0.
        return Math.max(0, Math.sqrt(dx * dx + dy * dy + dz * dz) - reach);
    }
}
