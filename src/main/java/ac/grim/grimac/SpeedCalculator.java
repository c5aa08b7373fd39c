/*
 * Computes the player's speed from the movement speed attribute and the sprint and sneak flags in
 * the state.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;

public final class SpeedCalculator {
    /**
     * The player's movement speed, raised by sprinting and lowered by sneaking.
     */
    public static float getSpeed(GrimPlayer player, PlayerState state) {
        AttributeInstance self = player.compensatedEntities.getSelf();
        double speed = self.getValue(Attributes.GENERIC_MOVEMENT_SPEED);
        if (state.get(DataKeys.SPRINTING)) speed *= 1.3;
        // The multipliers stack: a base of 0.1 gives 0.13 when sprinting, and sneaking with an
        // attribute value of 0.3 then gives 0.039.
        if (state.get(DataKeys.SNEAKING)) speed *= self.getValue(Attributes.PLAYER_SNEAKING_SPEED);
        return (float) speed;
    }
}
