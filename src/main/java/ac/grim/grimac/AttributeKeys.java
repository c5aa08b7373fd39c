/*
 * Declares one shared AttributeKey per entity property, together with the value it reads when
 * unset. Most flags default to TriState.FALSE, and both scales default to 1.
 */
package ac.grim.grimac;

import lombok.Value;

/**
 * The keys of an entity's attributes.
 */
public final class AttributeKeys {
    /**
     * This key's default is null, so readers must handle the unset case themselves.
     */
    public static final AttributeKey<Float> MOVEMENT_BOUND = new AttributeKey<>("movement_bound", null);
    public static final AttributeKey<OptionalState> EDGE_LIMIT = new AttributeKey<>("edge_limit", new OptionalState(null, false));
    public static final AttributeKey<OptionalState> TRACKED_STATE = new AttributeKey<>("tracked_state", new OptionalState(null, false));
    public static final AttributeKey<TriState> STEP_COLLISION = new AttributeKey<>("step_collision", TriState.FALSE);
    public static final AttributeKey<TriState> HORIZONTAL_COLLISION = new AttributeKey<>("horizontal_collision", TriState.FALSE);
    public static final AttributeKey<TriState> SNEAKING = new AttributeKey<>("sneaking", TriState.FALSE);
    public static final AttributeKey<TriState> FLYING = new AttributeKey<>("flying", TriState.FALSE);
    public static final AttributeKey<Double> DAMPING = new AttributeKey<>("damping", 0.0);
    public static final AttributeKey<Float> SCALE_BASE = new AttributeKey<>("scale_base", 1F);
    public static final AttributeKey<Float> SCALE = new AttributeKey<>("scale", 1F);
    /**
     * The default Mount has neither a vehicle nor a passenger.
     */
    public static final AttributeKey<Mount> MOUNT = new AttributeKey<>("mount", new Mount(null, null));
    public static final AttributeKey<Boolean> INVULNERABLE = new AttributeKey<>("invulnerable", false);

    /**
     * What an entity rides and what rides it.
     */
    @Value
    public static class Mount {
        AttributeInstance vehicle;
        AttributeInstance passenger;
    }
}
