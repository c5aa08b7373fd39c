/*
 * Maps each packet-library BlockFace ordinal to a case number: EAST 1, WEST 2, NORTH 3, SOUTH 4,
 * UP 5, DOWN 6, and any other face stays 0. Each assignment has its own try, so a constant missing
 * at run time is skipped without stopping the rest.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

class PacketBlockFaceMap {
    static final int[] faceOrdinalMap;

    static {
        faceOrdinalMap = new int[BlockFace.values().length];
        try {
            faceOrdinalMap[BlockFace.EAST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            faceOrdinalMap[BlockFace.WEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            faceOrdinalMap[BlockFace.NORTH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            faceOrdinalMap[BlockFace.SOUTH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            faceOrdinalMap[BlockFace.UP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            faceOrdinalMap[BlockFace.DOWN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
