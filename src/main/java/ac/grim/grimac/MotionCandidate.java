/*
 * An immutable link in a chain of candidate motions; Lombok supplies getters and a constructor
 * taking the fields in declaration order.
 */
package ac.grim.grimac;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A possible movement of an entity, with the ones it was made of and the one before it.
 */
@Getter
@AllArgsConstructor
public class MotionCandidate {
    private final MotionCandidate first;
    private final MotionCandidate second;
    private final MotionCandidate previous;
    private final boolean active;
    private final boolean uncertain;
}
