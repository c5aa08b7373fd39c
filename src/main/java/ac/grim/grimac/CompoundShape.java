/*
 * Treats several shapes as one: it intersects a box when any part does, so an empty set of parts
 * never does, and offset and addBoxes pass through to every part, with offset returning this.
 */
package ac.grim.grimac;

import java.util.List;

public class CompoundShape implements BlockShape {
    private final BlockShape[] parts;

    public CompoundShape(BlockShape... parts) {
        this.parts = parts;
    }

    @Override
    public boolean intersects(Aabb box) {
        for (BlockShape part : parts) {
            if (part.intersects(box)) return true;
        }
        return false;
    }

    @Override
    public CompoundShape offset(double x, double y, double z) {
        for (BlockShape part : parts) part.offset(x, y, z);
        return this;
    }

    @Override
    public void addBoxes(List<Aabb> boxes) {
        for (BlockShape part : parts) part.addBoxes(boxes);
    }
}
