/*
 * Tracks one entity as the player's client sees it: position, vehicle, attribute modifiers keyed
 * by Attributes, and potion levels keyed by type. The constructor seeds scale, gravity and step
 * height through applyAttributes, which subclasses can override. Adding a modifier for the same
 * attribute later replaces the old one. getAttributeContainer combines the scale attribute with
 * pose width and height from PoseRules to build the entity's box.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion.PotionType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUpdateAttributes;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import lombok.Getter;

/**
 * An entity that the player sees, with its attributes and potion effects.
 */
@Getter
public class AttributeInstance {
    protected final GrimPlayer player;
    private final UUID uuid;
    private final int entityId;
    private final EntityType type;
    public double x, y, z;
    protected AttributeInstance riding;
    /**
     * Holds one modifier per attribute; adding another with the same attribute replaces the
     * earlier one.
     */
    protected final Map<Attributes, AttributeModifier> modifiers = new HashMap<>();
    private final Map<PotionType, Integer> potions = new HashMap<>();
    private WrapperPlayServerUpdateAttributes.Property pendingUpdate;

    public AttributeInstance(GrimPlayer player, UUID uuid, int entityId, EntityType type, double x, double y, double z) {
        this.player = player;
        this.uuid = uuid;
        this.entityId = entityId;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        // Runs before a subclass's own field initialisers, so an override of applyAttributes must
        // not rely on them.
        applyAttributes(player);
    }

    public AttributeInstance(GrimPlayer player, EntityType type, UUID uuid) {
        // Uses the player's own entity id and current position. Note that this constructor takes
        // type before uuid, unlike the other one.
        this(player, uuid, player.entityId, type, player.x, player.y, player.z);
    }

    protected void applyAttributes(GrimPlayer player) {
        // Sets these defaults and bounds: scale 1 within 0.0625..16, gravity 0.08 within -1..1,
        // and step height 0.6 within 0..10. getValue clamps the base to these bounds.
        addAttribute(AttributeModifier.create(Attributes.GENERIC_SCALE, 1, 0.0625, 16));
        addAttribute(AttributeModifier.create(Attributes.GENERIC_GRAVITY, 0.08, -1, 1));
        addAttribute(AttributeModifier.create(Attributes.GENERIC_STEP_HEIGHT, 0.6, 0, 10));
    }

    public void addAttribute(AttributeModifier modifier) {
        modifiers.put(modifier.getAttribute(), modifier);
    }

    /**
     * Uses bounds that are effectively unbounded, so the float value is read back as given.
     */
    public void addAttribute(Attributes attribute, float value) {
        addAttribute(AttributeModifier.create(attribute, value, -Double.MAX_VALUE, Double.MAX_VALUE));
    }

    public Optional<AttributeModifier> getAttribute(Attributes attribute) {
        return Optional.ofNullable(modifiers.get(attribute));
    }

    public double getValue(Attributes attribute) {
        // An attribute that was never added reads 0.0 here rather than any usual default.
        return getAttribute(attribute).map(AttributeModifier::getValue).orElse(0.0);
    }

    public AttributeModifier getSpeedAttribute() {
        // Returns null when no movement speed modifier was added, unlike getValue, which would
        // give 0.0.
        return modifiers.get(Attributes.GENERIC_MOVEMENT_SPEED);
    }

    public boolean isRiding() {
        return riding != null;
    }

    /**
     * Keeps one level per potion type; applying the same type again overwrites its level.
     */
    public void applyPotion(PotionType type, int level) {
        potions.put(type, level);
    }

    public void removePotion(PotionType type) {
        potions.remove(type);
    }

    public Optional<Integer> getPotionLevel(PotionType type) {
        return Optional.ofNullable(potions.get(type));
    }

    /**
     * Relative moves add to the current position; absolute ones replace it.
     */
    public void handleTeleport(boolean relative, boolean resetVel, double x, double y, double z, GrimPlayer player) {
        this.x = relative ? this.x + x : x;
        this.y = relative ? this.y + y : y;
        this.z = relative ? this.z + z : z;
    }

    /**
     * Drops the effects and the vehicle, as when the entity respawns.
     */
    public void reset() {
        // Attribute modifiers and position are kept.
        potions.clear();
        riding = null;
    }

    public AttributeContainer getAttributeContainer() {
        // Narrows the scale to float before building the box. Width and height come from the pose
        // rules for the player's client version.
        return Debugger.createBox((float) getValue(Attributes.GENERIC_SCALE), x, y, z,
                PoseRules.getWidth(player.getClientVersion(), this), PoseRules.getHeight(player.getClientVersion(), this));
    }
}
