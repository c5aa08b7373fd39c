/*
 * Judges each burst of click times handed in by its superclass. A burst spanning under a second
 * raises the violation level with a message; a slower one lowers it.
 */
package ac.grim.grimac;

import java.util.LinkedList;

/**
 * Flags bursts of arm swings that are faster than 20 a second outside of digging.
 */
public class AutoClickCheck extends AbstractBlockBreakCheck implements Check {
    private static final int CLICKS = 20;

    public AutoClickCheck() {
        this(null);
    }

    public AutoClickCheck(GrimPlayer player) {
        super(player, new CheckData("AutoClick"), CLICKS, 0.5, 3);
    }

    @Override
    public void handleClickBurst(LinkedList<Long> clicks) {
        // Needs at least one element, oldest first. For example, first 1000 and last 1900 give
        // 900, which is under 1000, so the burst flags.
        long duration = clicks.getLast() - clicks.getFirst();
        if (duration < 1000) {
            increaseVerbose(() -> clicks.size() + " clicks in " + duration + "ms");
        } else {
            decrease();
        }
    }
}
