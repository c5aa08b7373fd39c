/*
 * Builds two lookup tables that turn a block face's enum ordinal into a small case number, one for
 * the packet library's BlockFace and one for Bukkit's. Each table's length equals its enum's
 * constant count, so any ordinal indexes in range, and a face given no number reads as 0.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.BlockFace;

class DualBlockFaceMap {
    static final int[] bukkitFaceOrdinalMap;
    static final int[] packetFaceOrdinalMap;

    static {
        // Only NORTH, SOUTH and WEST get numbers here (1 to 3), so EAST, UP, DOWN and any other
        // packet face read as 0.
        packetFaceOrdinalMap = new int[BlockFace.values().length];
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // throws NoSuchFieldError and skips only that entry.
        try {
            packetFaceOrdinalMap[BlockFace.NORTH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            packetFaceOrdinalMap[BlockFace.SOUTH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            packetFaceOrdinalMap[BlockFace.WEST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        // Bukkit faces get 1 to 6 in the order NORTH, SOUTH, WEST, EAST, UP, DOWN.
        bukkitFaceOrdinalMap = new int[org.bukkit.block.BlockFace.values().length];
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.NORTH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.SOUTH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.WEST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.EAST.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.UP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            bukkitFaceOrdinalMap[org.bukkit.block.BlockFace.DOWN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
