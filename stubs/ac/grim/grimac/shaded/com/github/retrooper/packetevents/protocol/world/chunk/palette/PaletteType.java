// Stand-in for the packet library: palette kinds.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.palette;

public enum PaletteType {
    CHUNK, BIOME
}
