/*
 * Gives each check its player and its CheckData, and logs a failure line naming the player and the
 * check.
 */
package ac.grim.grimac;

/**
 * A check that belongs to one player and reports that player when it flags.
 */
public abstract class AbstractCheck {
    protected final GrimPlayer player;
    private final CheckData data;

    public AbstractCheck(GrimPlayer player, CheckData data) {
        this.player = player;
        this.data = data;
    }

    /**
     * An empty verbose leaves off the parenthesised detail. Otherwise the line reads like "<name>
     * failed AutoClick (21 clicks in 900ms)".
     */
    public void flag(String verbose) {
        GrimLogger.info(player.user.getName() + " failed " + data.name() + (verbose.isEmpty() ? "" : " (" + verbose + ")"));
    }
}
