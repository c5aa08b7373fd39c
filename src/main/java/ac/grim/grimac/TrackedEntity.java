/*
 * A mutable per-movement record with Lombok getters and setters; by default it has a fresh state,
 * no candidate, both flags FALSE and nothing blocked.
 */
package ac.grim.grimac;

import lombok.Getter;
import lombok.Setter;

/**
 * An entity during a movement: its state, its likeliest motion and what it collided with.
 */
@Getter
@Setter
public class TrackedEntity {
    private PlayerState state = PlayerState.create();
    private MotionCandidate candidate;
    private TriState moveSteps = TriState.FALSE;
    private TriState jumpOptions = TriState.FALSE;
    /**
     * The up and down axes start null, so readers must allow for that before calling isBlocked.
     */
    private Collisions collisions = new Collisions(new Axis(false), null, null, new Axis(false));
    private Movement movement = new Movement(false);

    public record Collisions(Axis xAxis, Axis upAxis, Axis downAxis, Axis zAxis) {
    }

    public record Axis(boolean isBlocked) {
    }

    public record Movement(boolean isStuck) {
    }
}
