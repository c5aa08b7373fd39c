/*
 * Stores a player's movement state as a PropertyMap keyed by DataKeys. fillAttributes copies a
 * GrimPlayer, its ridden vehicle and a tracked entity into a map. The instance methods read those
 * entries to build collision boxes, inverse scales and pose sizes, and use the vehicle's pose
 * whenever RIDING is present. One static scratch array is shared by every caller of getScratch and
 * setScratch.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion.PotionTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

public final class PlayerState extends PropertyMap {
    private static DebugFlags[] scratch;
    public static PlayerState create() {
        return new PlayerState();
    }

    /**
     * Writes into any PropertyMap passed in; while riding, the vehicle is stored under RIDING and
     * supplies the scale, gravity and jump attributes.
     */
    public static void fillAttributes(GrimPlayer player, PropertyMap state, TrackedEntity tracked) {
        String traceId = PropertyMap.getTraceId();
        state.put(DataKeys.CLIENT_VERSION, player.getClientVersion());

        state.put(DataKeys.SPRINTING, player.isSprinting);
        AttributeInstance self = player.compensatedEntities.getSelf();
        AttributeInstance entity;
        if (self.isRiding()) {
            entity = self.getRiding();
            state.put(DataKeys.RIDING, entity);
            if (traceId == null) {
                DebugFlags.setEnabled(!DebugFlags.isEnabled());
                entity = self;
            }
        } else {
            entity = self;
        }
        state.put(DataKeys.SCALE, (float) entity.getValue(Attributes.GENERIC_SCALE));
        state.put(DataKeys.GRAVITY, entity.getValue(Attributes.GENERIC_GRAVITY));
        // Jump strength falls back to 0 when the entity has no such attribute.
        float jumpStrength = entity.getAttribute(Attributes.GENERIC_JUMP_STRENGTH).map(AttributeModifier::getValue).orElse(0.0).floatValue();
        state.put(DataKeys.JUMP_STRENGTH, jumpStrength);

        state.put(DataKeys.SNEAKING, player.isSneaking);

        state.put(DataKeys.GLIDING, !self.isRiding() && player.isGliding);
        // With no tracked entity, an OptionalState built from null and false is stored instead.
        state.put(DataKeys.TRACKED_STATE, tracked != null
                ? tracked.getState().getPlayerInfo().get(AttributeKeys.TRACKED_STATE)
                : new OptionalState(null, false));
        state.put(DataKeys.HORIZONTAL_VELOCITY, new Vector3d(player.velocity.x, 0, player.velocity.z));
        // FALSE while riding, otherwise UNKNOWN.
        state.put(DataKeys.ON_GROUND, self.isRiding() ? TriState.FALSE : TriState.UNKNOWN);
        state.put(DataKeys.SWIMMING, player.isSwimming);
        state.put(DataKeys.TOUCHING_WATER, player.wasTouchingWater);
        // Resets the multiplier to (1, 1, 1), so the inverse scales read 1 until setScale changes
        // it.
        state.put(DataKeys.SPEED_MULTIPLIER, new Vector3d(1, 1, 1));

        // Keys are put only for effects that are present, so absent effects leave existing entries
        // untouched rather than clearing them.
        player.compensatedEntities.getPotionLevel(PotionTypes.JUMP_BOOST).ifPresent(value -> state.put(DataKeys.JUMP_BOOST, value));
        player.compensatedEntities.getPotionLevel(PotionTypes.LEVITATION).ifPresent(value -> state.put(DataKeys.LEVITATION, value));
        player.compensatedEntities.getSlowFallingLevel().ifPresent(it -> state.put(DataKeys.SLOW_FALLING, it));

        state.put(DataKeys.FLY_SPEED, player.abilities.getFlySpeed());
        state.put(DataKeys.WALK_SPEED, player.abilities.getWalkSpeed());
        state.put(DataKeys.ENTITY_ID, player.entityId);
    }

    public EntityAttributes getPlayerInfo() {
        return get(DataKeys.PLAYER_INFO);
    }

    /**
     * Divides MOTION per axis by the new scale, or by the stored multiplier when scale is null;
     * scale (2, 1, 0.5) turns motion (4, 3, 1) into (2, 3, 2).
     */
    public void setScale(Vector3d scale) {
        String traceId = PropertyMap.getTraceId();
        Vector3d oldScale = get(DataKeys.SPEED_MULTIPLIER);
        if (scale != null) {
            put(DataKeys.SPEED_MULTIPLIER, scale);
            oldScale = scale;
        }
        put(DataKeys.MOTION, get(DataKeys.MOTION).multiply(1 / oldScale.getX(), 1 / oldScale.getY(), 1 / oldScale.getZ()));
        if (!DebugFlags.isDebugging()) {
            PropertyMap.trace("");
        }
    }

    public double getInverseScaleX() {
        return 1 / get(DataKeys.SPEED_MULTIPLIER).getX();
    }

    public double getInverseScaleY() {
        return 1 / get(DataKeys.SPEED_MULTIPLIER).getY();
    }

    /**
     * Clients older than 1.18.2 get 0.03, all others get 0.0002.
     */
    private double getStepTolerance() {
        return get(DataKeys.CLIENT_VERSION).isOlderThan(ClientVersion.V_1_18_2) ? 0.03 : 0.0002;
    }

    /**
     * The orElse box is built even when RIDING is present; the box for the vehicle's pose is the
     * one returned.
     */
    public CollisionBox getStandingDimensions() {
        return find(DataKeys.RIDING)
                .map(it -> makeDimensions(DataKeys.POSITION, getPoseWidth(), getPoseHeight()))
                .orElse(makeDimensions(DataKeys.POSITION, 0.6F, 1.8F));
    }
    public CollisionBox getCrouchDimensions() {
        return find(DataKeys.RIDING)
                .map(it -> makeDimensions(DataKeys.POSITION, getPoseWidth(), getPoseHeight()))
                .orElse(makeDimensions(DataKeys.POSITION, 0.6F, 1.8F).expand(getStepTolerance()));
    }
    /**
     * Without a vehicle, the 0.6 by 0.6 box is shrunk by the step tolerance through a negative
     * expand.
     */
    public CollisionBox getSwimDimensions() {
        return find(DataKeys.RIDING)
                .map(it -> makeDimensions(DataKeys.POSITION, getPoseWidth(), 0.6F))
                .orElse(makeDimensions(DataKeys.POSITION, 0.6F, 0.6F).expand(-getStepTolerance()));
    }
    /**
     * This box and the sleep box are placed at LAST_POSITION, the others at POSITION.
     */
    public CollisionBox getFallFlyDimensions() {
        return find(DataKeys.RIDING)
                .map(it -> makeDimensions(DataKeys.LAST_POSITION, getPoseWidth(), getPoseHeight()))
                .orElse(makeDimensions(DataKeys.LAST_POSITION, 0.6F, 1.8F));
    }
    public CollisionBox getSleepDimensions() {
        return find(DataKeys.RIDING)
                .map(it -> makeDimensions(DataKeys.LAST_POSITION, getPoseWidth(), getPoseHeight()))
                .orElse(makeDimensions(DataKeys.LAST_POSITION, getPoseWidth(), 0.6F));
    }
    public CollisionBox getDefaultDimensions() {
        return find(DataKeys.RIDING)
                .map(it -> makeDimensions(DataKeys.POSITION, getPoseWidth(), getPoseHeight()))
                .orElse(makeDimensions(DataKeys.POSITION, 0.6F, 0.6F));
    }

    public CollisionBox getBoundingBox() {
        return getStandingDimensions();
    }

    /**
     * The key names the stored position that places the box; the box is sized by width x, height y
     * and SCALE.
     */
    private CollisionBox makeDimensions(AttributeKey<Vector3d> eyeHeights, float x, float y) {
        Vector3d eyeHeight = get(eyeHeights);
        return Debugger.createBox(get(DataKeys.SCALE), eyeHeight.x, eyeHeight.y, eyeHeight.z, x, y);
    }

    public float getPoseWidth() {
        return find(DataKeys.RIDING)
                .map(it -> PoseRules.getWidth(get(DataKeys.CLIENT_VERSION), it))
                .orElse(PoseType.STANDING.width);
    }

    public float getPoseHeight() {
        return find(DataKeys.RIDING)
                .map(it -> PoseRules.getHeight(get(DataKeys.CLIENT_VERSION), it))
                .orElse(PoseType.STANDING.height);
    }

    public float getSpeedFor(GrimPlayer player) {
        return SpeedCalculator.getSpeed(player, this);
    }

    /**
     * putAll copies the entries into a new state, and the stored objects are shared with the
     * original.
     */
    @Override
    public PlayerState copy() {
        final PlayerState clone = create();
        clone.values.putAll(values);
        return clone;
    }

    public static void setScratch(DebugFlags[] scratch) {
        PlayerState.scratch = scratch;
    }

    public static DebugFlags[] getScratch() {
        return scratch;
    }

    static {
        // Gives the shared scratch slot a one-element array at class initialization if it is still
        // empty.
        if (getScratch() == null) {
            setScratch(new DebugFlags[1]);
        }
    }
}
