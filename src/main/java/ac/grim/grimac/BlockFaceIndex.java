package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

class BlockFaceIndex {

    static final int[] indexByFace;
    static {
        long l = 0x11b509e985e8b3a5L ^ 0x5661281185e8b3a3L;
        indexByFace = new int[BlockFace.values().length];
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
            indexByFace[BlockFace.WEST.ordinal()] = (int) l;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
