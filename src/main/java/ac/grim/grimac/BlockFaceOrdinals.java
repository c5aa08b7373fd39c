/*
 * Maps BlockFace ordinals to indexes: 1 to 4 for north, south, east and west, and 0 for every
 * other face.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

class BlockFaceOrdinals {
    static final int[] faceIndex = new int[BlockFace.values().length];
    static {
        // A separate try for each face means a missing constant leaves only its own slot at 0.
        try { faceIndex[BlockFace.NORTH.ordinal()] = 1; } catch (NoSuchFieldError ignored) {}
        try { faceIndex[BlockFace.SOUTH.ordinal()] = 2; } catch (NoSuchFieldError ignored) {}
        try { faceIndex[BlockFace.EAST.ordinal()] = 3; } catch (NoSuchFieldError ignored) {}
        try { faceIndex[BlockFace.WEST.ordinal()] = 4; } catch (NoSuchFieldError ignored) {}
    }
}
