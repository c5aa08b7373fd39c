package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

class DualBlockFaceMap {
    /**
     * There is one table per BlockFace enum because packet and Bukkit ordinals are independent.
     * Unmapped faces read 0.
     */
    static final int[] bukkitFaceOrdinalMap;
    static final int[] packetFaceOrdinalMap;

    static {
        long l = 0xd4269d953520961aL ^ 0x225d40a33520961cL;
        // Only NORTH, SOUTH and WEST get packet entries. EAST, UP and DOWN read 0 here but have
        // entries in the Bukkit table.
        packetFaceOrdinalMap = new int[BlockFace.values().length];
        try {
            packetFaceOrdinalMap[BlockFace.NORTH.ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError1) {
        }
        try {
            packetFaceOrdinalMap[BlockFace.SOUTH.ordinal()] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError2) {
        }
        try {
            packetFaceOrdinalMap[BlockFace.WEST.ordinal()] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError3) {
        }

        // Each lookup is guarded on its own, so a constant missing from the runtime Bukkit enum
        // leaves only its slot at 0.
        bukkitFaceOrdinalMap = new int[org.bukkit.block.BlockFace.values().length];
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.NORTH.ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError4) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.SOUTH.ordinal()] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError5) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.WEST.ordinal()] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError6) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.EAST.ordinal()] = 4;
        } catch (NoSuchFieldError localNoSuchFieldError7) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.UP.ordinal()] = 5;
        } catch (NoSuchFieldError localNoSuchFieldError8) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.DOWN.ordinal()] = (int)l;
        } catch (NoSuchFieldError localNoSuchFieldError9) {
        }
    }
}
