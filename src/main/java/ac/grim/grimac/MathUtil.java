/*
 * Static helpers for movement math: clamping, rounding to int, ranged random numbers, and factors
 * read from the client version and block types. None of the methods keep state, so they can be
 * called from any check in any order.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import java.util.Random;

public final class MathUtil {
    public static double clamp(double value, double min, double max) {
        // When min exceeds max the result is min; clamp(5, 0, 3) gives 3.
        return Math.max(min, Math.min(max, value));
    }

    public static int floor(double value) {
        // Math.floor before the cast rounds negatives down: -0.5 gives -1, where a bare cast would
        // give 0.
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int nextInt(Random random, int min, int max) {
        // Needs max >= min and a span that fits in an int, because Random.nextInt throws on a
        // bound of zero or less; nextInt(r, 2, 4) draws 0..2 and adds 2.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * The entity's scale: its base scale times its size; clients before 1.20.5 have no scale.
     */
    public static float computeScale(GrimPlayer player, float base, float size) {
        return player.getClientVersion().isOlderThan(ClientVersion.V_1_20_5) ? 1 : base * size;
    }

    public static float getBlockHeight(GrimPlayer player, StateType type) {
        return type.isSolid() ? 1 : 0;
    }

    /**
     * The slipperiness of the block under the player, when it is known.
     */
    public static float getFrictionFactor(GrimPlayer player, OptionalState state, Vector3d motion) {
        // A disabled option or a missing state leaves type null, which matches neither block and
        // yields the default 0.6.
        StateType type = state.isEnabled() && state.getState() != null ? state.getState().getType() : null;
        if (type == StateTypes.ICE) return 0.98F;
        if (type == StateTypes.SLIME_BLOCK) return 0.8F;
        return 0.6F;
    }
}
