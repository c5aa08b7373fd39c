/*
 * Static debug helpers; createBox builds a box centred on x and z with its base at y.
 */
package ac.grim.grimac;

public final class Debugger {
    public static String getTag() {
        return null;
    }

    public static String getTarget() {
        return null;
    }

    /**
     * The box of the given width and height standing at x, y, z, scaled.
     */
    public static CollisionBox createBox(float scale, double x, double y, double z, float width, float height) {
        // With scale 1, width 0.6 and height 1.8 at (0, 64, 0), halfWidth is 0.3 and the box runs
        // from (-0.3, 64, -0.3) to (0.3, 65.8, 0.3).
        double halfWidth = width * scale / 2;
        return new CollisionBox(x - halfWidth, y, z - halfWidth, x + halfWidth, y + height * scale, z + halfWidth);
    }
}
