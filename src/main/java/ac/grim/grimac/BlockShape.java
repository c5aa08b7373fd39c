/*
 * A block's collision shape: it can test a box, shift itself, and append its boxes to a list for
 * collision code.
 */
package ac.grim.grimac;

import java.util.List;

/**
 * The collision shape of a block.
 */
public interface BlockShape {
    boolean intersects(Aabb box);

    BlockShape offset(double x, double y, double z);

    void addBoxes(List<Aabb> boxes);
}
