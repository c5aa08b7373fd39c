package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

class PacketBlockFaceMap {
    /**
     * Indexed by packet BlockFace ordinal. Faces without an entry stay 0, Java's default for int
     * arrays.
     */
    static final int[] faceOrdinalMap;

    static {
        long l = 0xe10a8b6e2d3c2376L ^ 0x5c2a8fcd2d3c2370L;
        faceOrdinalMap = new int[BlockFace.values().length];
        // A constant missing at runtime leaves its slot 0, because the NoSuchFieldError is
        // swallowed instead of failing class initialization.
        try {
            faceOrdinalMap[BlockFace.EAST.ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError1) {
        }
        try {
            faceOrdinalMap[BlockFace.WEST.ordinal()] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError2) {
        }
        try {
            faceOrdinalMap[BlockFace.NORTH.ordinal()] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError3) {
        }
        try {
            faceOrdinalMap[BlockFace.SOUTH.ordinal()] = 4;
        } catch (NoSuchFieldError localNoSuchFieldError4) {
        }
        try {
            faceOrdinalMap[BlockFace.UP.ordinal()] = 5;
        } catch (NoSuchFieldError localNoSuchFieldError5) {
        }
        try {
            faceOrdinalMap[BlockFace.DOWN.ordinal()] = (int)l;
        } catch (NoSuchFieldError localNoSuchFieldError6) {
        }
    }
}
