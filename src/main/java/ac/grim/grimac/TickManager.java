/*
 * Drives per-player work each tick over the registry's live entries: tickSync runs the scheduled
 * tasks and tickAsync sends each player a transaction.
 */
package ac.grim.grimac;

public class TickManager {
    /**
     * Runs the tasks that each player has scheduled for this tick.
     */
    public void tickSync() {
        // The view is live, so players added or removed during the loop may or may not be visited.
        for (GrimPlayer player : GrimPlugin.INSTANCE.getPlayerDataManager().getEntries()) {
            player.getScheduler().tick();
        }
    }

    /**
     * Sends each player the tick's transaction, which its queued tasks wait on.
     */
    public void tickAsync() {
        for (GrimPlayer player : GrimPlugin.INSTANCE.getPlayerDataManager().getEntries()) {
            player.sendTransaction();
        }
    }
}
