/*
 * An axis box built from coordinates in sixteenths of a block, which adds itself as its shape's
 * only box.
 */
package ac.grim.grimac;

import java.util.List;

/**
 * A box of a block shape, given in sixteenths of a block.
 */
public class ShapeBox extends Aabb implements BlockShape {
    public ShapeBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // (0,0,0,16,8,16) spans 0..1, 0..0.5, 0..1 and is not full; only 0..16 on every axis sets
        // the flag.
        super(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16, minX == 0 && minY == 0 && minZ == 0 && maxX == 16 && maxY == 16 && maxZ == 16);
    }

    @Override
    public ShapeBox offset(double x, double y, double z) {
        // Returns this so the result keeps the ShapeBox type.
        super.offset(x, y, z);
        return this;
    }

    @Override
    public void addBoxes(List<Aabb> boxes) {
        boxes.add(this);
    }
}
