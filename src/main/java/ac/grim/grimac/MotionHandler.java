package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

/**
 * Corrects the position that a movement reaches.
 */
public interface MotionHandler {
    EntityPosition adjustCollision(GrimPlayer player, MotionShape originalShape, TrackedEntity2 bruteForce, PlayerState realState, TrackedEntity2 truncatedShape, EntityPosition position, Vector3d delta);
}
