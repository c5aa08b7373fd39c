/*
 * Extends the box with constructors from corners or from a block position. Its overrides keep the
 * subclass type so calls can chain, and boxes made here are never full blocks.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;

/**
 * The box of an entity or a block.
 */
public class AttributeContainer extends Aabb {
    public AttributeContainer(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        super(minX, minY, minZ, maxX, maxY, maxZ, false);
    }

    /**
     * Covers the whole block cell; for example, block (3, 64, -2) gives 3..4, 64..65 and -2..-1.
     */
    public AttributeContainer(Vector3i block) {
        this(block.getX(), block.getY(), block.getZ(), block.getX() + 1, block.getY() + 1, block.getZ() + 1);
    }

    @Override
    public AttributeContainer expand(double amount) {
        super.expand(amount);
        return this;
    }

    @Override
    public AttributeContainer offset(double x, double y, double z) {
        super.offset(x, y, z);
        return this;
    }

    /**
     * Returns a new box with the same corners. Use it before expand or offset when the original
     * must stay unchanged, as CollisionUtil does.
     */
    public AttributeContainer copy() {
        return new AttributeContainer(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public boolean isIntersected(AttributeContainer other) {
        return intersects(other);
    }
}
