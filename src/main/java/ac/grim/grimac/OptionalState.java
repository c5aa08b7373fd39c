/*
 * An immutable block state with an enabled flag; readers must test both, as getFrictionFactor
 * does.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;

import lombok.Value;

/**
 * A block state that may be known.
 */
@Value
public class OptionalState {
    WrappedBlockState state;
    boolean enabled;
}
