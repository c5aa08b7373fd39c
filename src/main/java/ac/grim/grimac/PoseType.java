/*
 * Poses with a fixed width and height each; crouching lowers the height to 1.5.
 */
package ac.grim.grimac;

public enum PoseType {
    STANDING(0.6F, 1.8F),
    CROUCHING(0.6F, 1.5F),
    SWIMMING(0.6F, 0.6F),
    FALL_FLYING(0.6F, 0.6F);

    public final float width;
    public final float height;

    PoseType(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
