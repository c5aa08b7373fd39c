/*
 * Axes for collision; CollisionUtil uses each ordinal as the index 0, 1 or 2 into Aabb.min and
 * max.
 */
package ac.grim.grimac;

public enum CollisionAxis {
    X,
    Y,
    Z
}
