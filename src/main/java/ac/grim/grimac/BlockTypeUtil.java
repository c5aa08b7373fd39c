/*
 * Matches state types by name suffix, so any type whose name ends in SHULKER_BOX counts.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateType;

public final class BlockTypeUtil {
    public static boolean isShulkerBox(StateType type) {
        return type.name().endsWith("SHULKER_BOX");
    }
}
