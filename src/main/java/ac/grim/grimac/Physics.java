/*
 * Stateless helpers for vertical motion when stepping and jumping.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

public final class Physics {
    /**
     * The vertical motion after a step: lowered by the clamp, and not below zero when the clamp is a minimum.
     */
    public static Vector3d collideStep(GrimPlayer player, double clamp, boolean clampMin, Vector3d motion) {
        // With motion y 0.5 and clamp 0.6, y becomes -0.1, then 0 when clampMin is set.
        double y = motion.getY() - clamp;
        return motion.withY(clampMin ? Math.max(y, 0) : y);
    }

    public static Vector3d applyMovement(GrimPlayer player, double jumpMotion, boolean jumping, Vector3d motion) {
        // Jumping adds jumpMotion to y only; not jumping returns motion unchanged.
        return jumping ? motion.add(0, jumpMotion, 0) : motion;
    }
}
