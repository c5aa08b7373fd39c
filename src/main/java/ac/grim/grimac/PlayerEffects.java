/*
 * Reads potion levels from the player's entity tracker and keeps one State flag for the player.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion.PotionType;

import java.util.Optional;

/**
 * The potion effects on the player, and whether they take effect on its movement this tick.
 */
public class PlayerEffects {
    private final GrimPlayer player;
    /**
     * One instance per player, returned by getState, so every caller sees the same active flag,
     * which is true until changed.
     */
    private final State state = new State();

    public PlayerEffects(GrimPlayer player) {
        this.player = player;
    }

    public Optional<Integer> getEffect(PotionType type) {
        return player.compensatedEntities.getPotionLevel(type);
    }

    public State getState() {
        return state;
    }

    public static class State {
        public boolean active = true;
    }
}
