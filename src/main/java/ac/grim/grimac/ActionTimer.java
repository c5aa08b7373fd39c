/*
 * Measures elapsed movement ticks against the player's clientTicks counter, read at each call, so
 * the timer never needs ticking itself.
 */
package ac.grim.grimac;

/**
 * Counts the player's movement ticks since it was last reset.
 */
public class ActionTimer {
    private final GrimPlayer player;
    /**
     * Starts far in the past, so isWithin is false until reset or setElapsed runs. Using half of
     * MIN_VALUE keeps clientTicks - start from overflowing.
     */
    private int start = Integer.MIN_VALUE / 2;

    public ActionTimer(GrimPlayer player) {
        this.player = player;
    }

    public void reset() {
        start = player.clientTicks;
    }

    public void setElapsed(int ticks) {
        // For example, at clientTicks 100, setElapsed(5) sets start to 95, so isWithin(5) is true
        // and isWithin(4) is false.
        start = player.clientTicks - ticks;
    }

    public boolean isWithin(int ticks) {
        return player.clientTicks - start <= ticks;
    }
}
