// Stand-in for the Bukkit API (Minecraft server): faces of a block.
package org.bukkit.block;

/**
 * Bukkit also has diagonal faces and SELF.
 */
public enum BlockFace {
    NORTH, EAST, SOUTH, WEST, UP, DOWN
}
