/*
 * Three fixed instances list the booleans a flag may take, so callers can loop over both values
 * when the flag is unknown.
 */
package ac.grim.grimac;

import java.util.List;

/**
 * A flag that is true, false, or either.
 */
public final class TriState {
    public static final TriState TRUE = new TriState(List.of(true));
    public static final TriState FALSE = new TriState(List.of(false));
    public static final TriState UNKNOWN = new TriState(List.of(true, false));

    private final List<Boolean> values;

    private TriState(List<Boolean> values) {
        this.values = values;
    }

    /**
     * The values the flag may have.
     */
    public List<Boolean> values() {
        return values;
    }

    public boolean isTrue() {
        // Identity works because the private constructor allows only these three instances;
        // UNKNOWN is not true.
        return this == TRUE;
    }
}
