/*
 * Maps each BlockFace ordinal to a small case number: UP 1, NORTH 2, SOUTH 3, WEST 4, EAST 5, with
 * any other face left at 0. Each assignment catches NoSuchFieldError, so a constant missing from
 * the runtime enum skips that entry instead of failing class setup.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

class BlockFaceSwitchMap {
    /**
     * Sized to the enum's value count so every ordinal is a valid index.
     */
    static final int[] blockFaceOrdinals = new int[BlockFace.values().length];

    static {
        try {
            blockFaceOrdinals[BlockFace.UP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            blockFaceOrdinals[BlockFace.NORTH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            blockFaceOrdinals[BlockFace.SOUTH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            blockFaceOrdinals[BlockFace.WEST.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            blockFaceOrdinals[BlockFace.EAST.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
