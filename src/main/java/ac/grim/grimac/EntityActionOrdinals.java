/*
 * Maps each entity action enum constant, by ordinal, to a fixed number from 1 to 6 so the action
 * can be switched on by number; actions without an entry map to 0.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientEntityAction;

class EntityActionOrdinals {
    static final int[] actionIndex = new int[WrapperPlayClientEntityAction.Action.values().length];
    static {
        // Each entry sits in its own try, so a constant missing from the enum loaded at run time
        // skips only that entry instead of failing class initialisation.
        try { actionIndex[WrapperPlayClientEntityAction.Action.START_SNEAKING.ordinal()] = 1; } catch (NoSuchFieldError ignored) {}
        try { actionIndex[WrapperPlayClientEntityAction.Action.STOP_SNEAKING.ordinal()] = 2; } catch (NoSuchFieldError ignored) {}
        try { actionIndex[WrapperPlayClientEntityAction.Action.START_SPRINTING.ordinal()] = 3; } catch (NoSuchFieldError ignored) {}
        try { actionIndex[WrapperPlayClientEntityAction.Action.STOP_SPRINTING.ordinal()] = 4; } catch (NoSuchFieldError ignored) {}
        try { actionIndex[WrapperPlayClientEntityAction.Action.START_FLYING_WITH_ELYTRA.ordinal()] = 5; } catch (NoSuchFieldError ignored) {}
        try { actionIndex[WrapperPlayClientEntityAction.Action.START_JUMPING_WITH_HORSE.ordinal()] = 6; } catch (NoSuchFieldError ignored) {}
    }
}
