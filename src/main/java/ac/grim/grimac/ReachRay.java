/*
 * Holds an origin and a unit look direction built from yaw and pitch in degrees, and returns
 * points along the ray.
 */
package ac.grim.grimac;

import org.bukkit.util.Vector;

/**
 * A ray from the player's eyes along its look.
 */
public class ReachRay {
    private final Vector origin;
    private final Vector direction;

    public ReachRay(GrimPlayer player, double x, double y, double z, float yaw, float pitch) {
        this.origin = new Vector(x, y, z);
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        // Yaw 0 with pitch 0 gives (0, 0, 1), pitch 90 gives (0, -1, 0), and yaw 180 points toward
        // -z.
        this.direction = new Vector(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public Vector getOrigin() {
        return origin;
    }

    public Vector getPointAtDistance(double distance) {
        // Bukkit vectors change in place, so both are cloned to keep the ray fixed.
        return origin.clone().add(direction.clone().multiply(distance));
    }
}
