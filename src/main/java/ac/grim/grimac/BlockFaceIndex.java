/*
 * Maps each BlockFace constant, by its ordinal, to a fixed int from 1 for UP to 6 for WEST, in one
 * table filled once at class load.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

class BlockFaceIndex {

    static final int[] indexByFace;
    static {
        indexByFace = new int[BlockFace.values().length];
        // Each store has its own try, so a face constant missing from the loaded BlockFace enum
        // throws NoSuchFieldError for that store alone; that slot, like any face not listed, stays
        // 0.
        try {
            indexByFace[BlockFace.UP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            indexByFace[BlockFace.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            indexByFace[BlockFace.NORTH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            indexByFace[BlockFace.SOUTH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            indexByFace[BlockFace.EAST.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            indexByFace[BlockFace.WEST.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
