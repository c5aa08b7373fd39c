/*
 * Classifies where a player's bounding box sits relative to fluid and ground on each update,
 * storing the result and the one before it along with depth and height readings. resolveFluidState
 * tries, in order, a fluid surface above the top of the box, fluid at the feet, and solid blocks
 * just under the feet, and otherwise falls back to air. The scan helpers read block and fluid data
 * from the player's compensatedWorld and write their measurements onto player.fluidTracker.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateTypes;

public class FluidTracker {
    public boolean inWater = false;

    public boolean inLava = false;
    /**
     * Reset to 0 on every update that finds a speed attribute.
     */
    public double fallDistance;
    /**
     * Written only when the ON_LAND case is chosen; other outcomes leave the previous value.
     */
    public float fluidHeight;
    public FluidType currentFluid;
    public FluidType previousFluid;
    /**
     * Set to the box top when submerged; otherwise set to the highest fluid surface in the feet
     * layer, or to −Double.MAX_VALUE when that layer holds no fluid.
     */
    public double fluidDepth;
    public float fluidSpeedY = 0.0F;
    public float fluidSpeedX = 0.0F;

    public float fluidSpeedZ = 0.0F;

    public float fluidSpeedScale = 0.0F;
    public boolean swimming = false;

    public void updateFluidState(GrimPlayer player) {

        AttributeModifier inst = player.attributeData.getAttributes().getSpeedAttribute();
        if (inst != null) {

            fallDistance = 0;

            inLava = false;

            // The old state must be saved before resolveFluidState overwrites currentFluid.
            previousFluid = currentFluid;
            currentFluid = resolveFluidState(player);
        }

    }

    private static FluidType resolveFluidState(GrimPlayer player) {
        FluidType submergedFluid = checkSubmerged(player);
        if (submergedFluid != null) {
            player.fluidTracker.fluidDepth = player.boundingBox.maxY;
            return submergedFluid;
        }

        if (isInWater(player)) {
            return FluidType.IN_WATER;
        }

        float averageBlockHeight = getAverageBlockHeight(player);
        if (averageBlockHeight > 0) {
            player.fluidTracker.fluidHeight = averageBlockHeight;
            return FluidType.ON_LAND;
        }

        return FluidType.IN_AIR;
    }

    private static FluidType checkSubmerged(GrimPlayer player) {
        Aabb bb = player.boundingBox;
        double expansion = 0.001;
        double adjMaxY = bb.maxY + expansion;

        int minX = MathUtil.floor(bb.minX);
        int maxX = MathUtil.ceil(bb.maxX);
        // Only the block layer at the top of the box is scanned: a maxY of 65.8 gives y from 65 up
        // to ceil(65.801) = 66, one layer, and a top of exactly 66.0 scans layer 66 alone.
        int minY = MathUtil.floor(bb.maxY);
        int maxY = MathUtil.ceil(adjMaxY);
        int minZ = MathUtil.floor(bb.minZ);
        int maxZ = MathUtil.ceil(bb.maxZ);

        boolean hasSource = false;

        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                for (int z = minZ; z < maxZ; z++) {
                    double level = player.compensatedWorld.getFluidLevel(x, y, z) + y;

                    // A non-source cell whose surface is above the raised top returns at once, so
                    // one flowing cell outranks any number of sources; source cells only set the
                    // flag.
                    if (adjMaxY < level) {
                        if (!player.compensatedWorld.isFluidSource(x, y, z)) {
                            return FluidType.UNDER_FLOWING_WATER;
                        } else {
                            hasSource = true;
                        }
                    }
                }
            }

        }

        return hasSource ? FluidType.UNDER_WATER : null;
    }

    private static boolean isInWater(GrimPlayer player) {
        Aabb bb = player.boundingBox;
        double expansion = 0.001;

        int minX = MathUtil.floor(bb.minX);
        int maxX = MathUtil.ceil(bb.maxX);
        int minY = MathUtil.floor(bb.minY);
        int maxY = MathUtil.ceil(bb.minY + expansion);
        int minZ = MathUtil.floor(bb.minZ);
        int maxZ = MathUtil.ceil(bb.maxZ);

        boolean hasWater = false;

        player.fluidTracker.fluidDepth = -Double.MAX_VALUE;

        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                for (int z = minZ; z < maxZ; z++) {
                    double level = player.compensatedWorld.getFluidLevel(x, y, z);
                    if (level > 0) {
                        // This can NOT be condensed we need to cast to floats!
                        float levelAtHeight = (float) ((float) y + level);

                        player.fluidTracker.fluidDepth = Math.max(levelAtHeight, player.fluidTracker.fluidDepth);
                        // Water counts only when its surface is above the feet, though fluidDepth
                        // tracks every cell with a level above 0.
                        hasWater |= bb.minY < levelAtHeight;
                    }
                }
            }

        }

        return hasWater;
    }

    public static float getAverageBlockHeight(GrimPlayer player) {
        Aabb bb = player.boundingBox;
        // Replaces the box with a slab 0.001 tall directly beneath the feet, so only the blocks
        // the player stands on can intersect it.
        bb = new Aabb(bb.minX, bb.minY - 0.001, bb.minZ, bb.maxX, bb.minY, bb.maxZ, false);

        // The scan reaches one block past the slab on every side: a box spanning X 0.3 to 0.9
        // gives x from −1 to 1, with −1 and 1 as the edge columns.
        int minX = (int) (Math.floor(bb.minX) - 1);
        int maxX = (int) (Math.ceil(bb.maxX) + 1);
        int minY = (int) (Math.floor(bb.minY) - 1);
        int maxY = (int) (Math.ceil(bb.maxY) + 1);
        int minZ = (int) (Math.floor(bb.minZ) - 1);
        int maxZ = (int) (Math.ceil(bb.maxZ) + 1);

        float height = 0;
        int blockCount = 0;

        for (int x = minX; x < maxX; x++) {
            for (int z = minZ; z < maxZ; z++) {
                int a = (x == minX) || (x == maxX - 1) ? 1 : 0;
                int b = (z == minZ) || (z == maxZ - 1) ? 1 : 0;

                // Columns that sit on an X edge and a Z edge at once are skipped, and the
                // remaining edge columns skip their top and bottom layers.
                if (a + b == 2) continue;

                for (int y = minY; y < maxY; y++) {
                    if ((a + b > 0) && ((y == minY) || (y == maxY - 1))) {
                        continue; // This is a corner
                    }

                    WrappedBlockState state = player.compensatedWorld.getBlockState(x, y, z);
                    StateType type = state.getType();

                    if (type == StateTypes.LILY_PAD) continue;

                    if (ShapeRegistry.getShape(type).getCollisionBox(player, player.getClientVersion(), state, x, y, z).intersects(bb)) {
                        // Heights are summed over every intersecting block, and the result is that
                        // sum divided by the count; resolveFluidState treats a result above 0 as
                        // ON_LAND.
                        height += MathUtil.getBlockHeight(player, type);
                        blockCount += 1;
                    }
                }
            }

        }

        return height / blockCount;
    }

    private static boolean initialized = false;

    public static void setInitialized(boolean initialized) {
        FluidTracker.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    static {
        // At class load initialized is false, so needsInit returns true, the negated test fails
        // and initialized stays false.
        if (!needsInit()) setInitialized(true);
    }

    public static boolean needsInit() {
        if (isInitialized()) return false;
        return true;
    }

}
