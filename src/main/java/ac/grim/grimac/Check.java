/*
 * Marks a per-player check; handle does nothing unless a check overrides it.
 */
package ac.grim.grimac;

/**
 * A check that the per-player dispatcher runs on a tracked movement.
 */
public interface Check {
    default void handle(GrimPlayer player, TrackedEntity source, TrackedEntity target) {
    }
}
