/*
 * Derives the pose from the player's gliding, swimming and sneaking flags.
 */
package ac.grim.grimac;

public class PoseTracker {
    private final GrimPlayer player;

    public PoseTracker(GrimPlayer player) {
        this.player = player;
    }

    public PoseType getPose() {
        // Checked in priority order: a gliding player who sneaks is FALL_FLYING.
        if (player.isGliding) return PoseType.FALL_FLYING;
        if (player.isSwimming) return PoseType.SWIMMING;
        return player.isSneaking ? PoseType.CROUCHING : PoseType.STANDING;
    }
}
