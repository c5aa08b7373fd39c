package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import java.util.HashSet;

/**
 * The motions that a movement may have had.
 */
public class MotionShape extends HashSet<Vector3d> {
}
