/*
 * A single hook that takes a movement's shapes, states and delta and returns the corrected
 * position.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

/**
 * Corrects the position that a movement reaches.
 */
public interface MotionHandler {
    EntityPosition adjustCollision(GrimPlayer player, MotionShape originalShape, TrackedEntity bruteForce, PlayerState realState, TrackedEntity truncatedShape, EntityPosition position, Vector3d delta);
}
