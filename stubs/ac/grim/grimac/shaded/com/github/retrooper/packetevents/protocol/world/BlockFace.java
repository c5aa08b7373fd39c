// Stand-in for the packet library: block faces.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world;

public enum BlockFace {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
