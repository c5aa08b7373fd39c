/*
 * Declares the typed keys of a player's tracked state, each with a name and the value used when
 * nothing has been stored. The keys are grouped by kind: version and linked entities, vectors,
 * numbers, booleans, ground state, and potion or entity ids.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

/**
 * The keys of a player state.
 */
public final class DataKeys {
    public static final AttributeKey<ClientVersion> CLIENT_VERSION = new AttributeKey<>("client_version", ClientVersion.V_1_21);
    /**
     * These three and the integer keys at the end pass null as their default, so a reader gets no
     * value until one has been set.
     */
    public static final AttributeKey<EntityAttributes> PLAYER_INFO = new AttributeKey<>("player_info", null);
    public static final AttributeKey<AttributeInstance> RIDING = new AttributeKey<>("riding", null);
    public static final AttributeKey<EntityFlags> RIDDEN_ENTITY = new AttributeKey<>("ridden_entity", null);
    /**
     * Positions and motions start at the zero vector.
     */
    public static final AttributeKey<Vector3d> POSITION = new AttributeKey<>("position", new Vector3d());
    public static final AttributeKey<Vector3d> LAST_POSITION = new AttributeKey<>("last_position", new Vector3d());
    public static final AttributeKey<Vector3d> MOTION = new AttributeKey<>("motion", new Vector3d());
    public static final AttributeKey<Vector3d> ORIGINAL_MOTION = new AttributeKey<>("original_motion", new Vector3d());
    public static final AttributeKey<Vector3d> HORIZONTAL_VELOCITY = new AttributeKey<>("horizontal_velocity", new Vector3d());
    /**
     * The speed multiplier starts at 1 on every axis, so multiplying by it leaves a speed
     * unchanged until it is set.
     */
    public static final AttributeKey<Vector3d> SPEED_MULTIPLIER = new AttributeKey<>("speed_multiplier", new Vector3d(1, 1, 1));
    /**
     * Scale and size start at 1, the neutral factor.
     */
    public static final AttributeKey<Float> SCALE = new AttributeKey<>("scale", 1F);
    public static final AttributeKey<Float> SIZE = new AttributeKey<>("size", 1F);
    /**
     * Gravity starts at 0.08, and jump strength and jump motion both start at 0.42; the strength
     * is a float and the motion a double.
     */
    public static final AttributeKey<Double> GRAVITY = new AttributeKey<>("gravity", 0.08);
    public static final AttributeKey<Float> JUMP_STRENGTH = new AttributeKey<>("jump_strength", 0.42F);
    public static final AttributeKey<Double> JUMP_MOTION = new AttributeKey<>("jump_motion", 0.42);
    /**
     * Bounce offset and speed modifier start at 0, so adding them changes nothing by default.
     */
    public static final AttributeKey<Double> BOUNCE_OFFSET = new AttributeKey<>("bounce_offset", 0.0);
    public static final AttributeKey<Double> SPEED_MODIFIER = new AttributeKey<>("speed_modifier", 0.0);
    /**
     * Fly speed starts at 0.05 and walk speed at 0.1.
     */
    public static final AttributeKey<Float> FLY_SPEED = new AttributeKey<>("fly_speed", 0.05F);
    public static final AttributeKey<Float> WALK_SPEED = new AttributeKey<>("walk_speed", 0.1F);
    /**
     * Every boolean state starts false.
     */
    public static final AttributeKey<Boolean> SPRINTING = new AttributeKey<>("sprinting", false);
    public static final AttributeKey<Boolean> SNEAKING = new AttributeKey<>("sneaking", false);
    public static final AttributeKey<Boolean> GLIDING = new AttributeKey<>("gliding", false);
    public static final AttributeKey<Boolean> SWIMMING = new AttributeKey<>("swimming", false);
    public static final AttributeKey<Boolean> TOUCHING_WATER = new AttributeKey<>("touching_water", false);
    public static final AttributeKey<Boolean> DIRECT = new AttributeKey<>("direct", false);
    public static final AttributeKey<Boolean> LIMIT_BYPASS = new AttributeKey<>("limit_bypass", false);
    public static final AttributeKey<Boolean> REDUCED_OFFSET = new AttributeKey<>("reduced_offset", false);
    public static final AttributeKey<Boolean> LOW_JUMP = new AttributeKey<>("low_jump", false);
    /**
     * Starts as UNKNOWN rather than false, leaving a third value for a state not known yet.
     */
    public static final AttributeKey<TriState> ON_GROUND = new AttributeKey<>("on_ground", TriState.UNKNOWN);
    /**
     * Both optional states start with a null value and false.
     */
    public static final AttributeKey<OptionalState> GROUND_STATE = new AttributeKey<>("ground_state", new OptionalState(null, false));
    public static final AttributeKey<OptionalState> TRACKED_STATE = new AttributeKey<>("tracked_state", new OptionalState(null, false));
    public static final AttributeKey<Integer> JUMP_BOOST = new AttributeKey<>("jump_boost", null);
    public static final AttributeKey<Integer> LEVITATION = new AttributeKey<>("levitation", null);
    public static final AttributeKey<Integer> SLOW_FALLING = new AttributeKey<>("slow_falling", null);
    public static final AttributeKey<Integer> AMPLIFIER = new AttributeKey<>("amplifier", null);
    public static final AttributeKey<Integer> ENTITY_ID = new AttributeKey<>("entity_id", null);
}
