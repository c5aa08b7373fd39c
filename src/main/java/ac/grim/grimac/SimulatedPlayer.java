/*
 * Builds the attribute set for a tracked player by layering version-aware defaults and calculators
 * over those from AttributeInstance. Several calculators work out their result each time they run,
 * based on the client version, the server version reported by PacketEvents, the game mode or
 * enchantments in the player's inventory. The copying constructor carries over a parent's tick
 * count and modifiers. The attribute container used is the one held by the player's attributeData.
 * Teleport handling and reset do nothing in this class.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.PacketEvents;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.manager.server.ServerVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.item.enchantment.type.EnchantmentTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.GameMode;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion.PotionType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUpdateAttributes;

import java.util.ArrayList;

public class SimulatedPlayer extends AttributeInstance {
	private static int[] attributeCache;
    private static final String decodedString;

    static {
        if(getAttributeCache()!=null)
            setAttributeCache(new int[2]);
        decodedString = decode("");
    }

    public SimulatedPlayer(GrimPlayer player) {
        super(player, EntityTypes.PLAYER, player.uuid);
        this.player = player;
    }

    /**
     * Starts from the parent's tick count and adds all of the parent's modifier entries to this
     * instance.
     */
    public SimulatedPlayer(GrimPlayer player, SimulatedPlayer parent) {
        super(player, EntityTypes.PLAYER, player.uuid);
        this.player = player;
        this.ticks = parent.getTicks();
        this.modifiers.putAll(parent.modifiers);
    }

    @Override
    protected void applyAttributes(GrimPlayer player) {
        int[] flags = FlagCache.getFlags();
        // The superclass attributes are applied first, so each addition below is layered over
        // them.
        super.applyAttributes(player);

        // Used to store and employ step up height
        if (player.getClientVersion().isOlderThan(ClientVersion.V_1_8)) {
            addAttribute(Attributes.GENERIC_STEP_HEIGHT, 1 / 2F);
        }

        // Every scale change refreshes the player and then passes the new value through unchanged.
        // orElseThrow fails here if no scale attribute exists after the superclass step.
        getAttribute(Attributes.GENERIC_SCALE).orElseThrow().setCalculator((oldValue, newValue) -> {
            player.refresh();
            return newValue;
        });

        // Movement speed defaults to 0.1 within the range 0 to 1024. It carries an
        // update-attributes property with the same base value and an empty modifier list.
        AttributeModifier movementSpeed = AttributeModifier.create(Attributes.GENERIC_MOVEMENT_SPEED, 0.1F, 0D, 1024D);
        movementSpeed.setProperty(new WrapperPlayServerUpdateAttributes.Property(decodedString, 0.1F, new ArrayList<>()));

        addAttribute(movementSpeed);

        addAttribute(AttributeModifier.create(Attributes.GENERIC_JUMP_STRENGTH, 0.42F, 0D, 32D)
                .forVersion(player, ClientVersion.V_1_20_5));

        addAttribute(AttributeModifier.create(Attributes.PLAYER_BLOCK_BREAK_SPEED, 1D, 0D, 1024D)
                .forVersion(player, ClientVersion.V_1_20_5));

        addAttribute(AttributeModifier.create(Attributes.PLAYER_MINING_EFFICIENCY, 0D, 0D, 1024D)
                .forVersion(player, ClientVersion.V_1_21));

        addAttribute(AttributeModifier.create(Attributes.PLAYER_ENTITY_INTERACTION_RANGE, 3D, 0D, 64D)
                .forVersion(player, ClientVersion.V_1_20_5));

        addAttribute(AttributeModifier.create(Attributes.PLAYER_BLOCK_INTERACTION_RANGE, 4.5D, 0D, 64D)
                .withCalculator(oldVal -> {
                    if (player.gameMode == GameMode.CREATIVE &&
                            PacketEvents.getAPI().getServerManager().getVersion().isOlderThan(ServerVersion.V_1_20_5)) {
                        return 5.0;
                    }

                    return oldVal;
                }).forVersion(player, ClientVersion.V_1_20_5));

        addAttribute(AttributeModifier.create(Attributes.GENERIC_WATER_MOVEMENT_EFFICIENCY, 0D, 0D, 1D)
                .withCalculator(oldVal -> {
                    if (player.getClientVersion().isOlderThan(ClientVersion.V_1_8))
                        return 0D;
                    double newVal = EnchantmentUtil.getLevel(player.getInventory(), EnchantmentTypes.DEPTH_STRIDER, PacketEvents.getAPI().getServerManager().getVersion().toClientVersion());
                    if (player.getClientVersion().isOlderThan(ClientVersion.V_1_21))
                        return newVal;
                    if (PacketEvents.getAPI().getServerManager().getVersion().isOlderThan(ServerVersion.V_1_21))
                        return newVal / 3.0d;
                    return oldVal;
                }).forVersion(player, ClientVersion.V_1_21));

        addAttribute(AttributeModifier.create(Attributes.GENERIC_MOVEMENT_EFFICIENCY, 0D, 0D, 1D)
                .forVersion(player, ClientVersion.V_1_21));

        addAttribute(AttributeModifier.create(Attributes.PLAYER_SNEAKING_SPEED, 0.3F, 0D, 1D)
                .withCalculator(oldVal -> {
                    if (player.getClientVersion().isOlderThan(ClientVersion.V_1_19))
                        return 0.3F;
                    double newVal = MathUtil.clamp(0.3F + player.getInventory().getLeggings().
                            getEnchantmentLevel(EnchantmentTypes.SWIFT_SNEAK, player.getClientVersion()) * .15F, 0F, 1F);

                    if (player.getClientVersion().isOlderThan(ClientVersion.V_1_21))
                        return newVal;
                    if (PacketEvents.getAPI().getServerManager().getVersion().isOlderThan(ServerVersion.V_1_21))
                        return newVal;
                    return oldVal;
                }).forVersion(player, ClientVersion.V_1_21));

        // Flips the global debug setting whenever the flag cache returned an array.
        if (flags != null) {
            DebugFlags.setEnabled(!DebugFlags.isEnabled());
        }
    }

    double speedBonus;
    /**
     * Copied from the parent by the second constructor and exposed through getTicks and setTicks.
     */
    int ticks;
    private final GrimPlayer player;

    public boolean hasPendingUpdate() {
        return getPendingUpdate() != null;
    }

    @Override
    public void applyPotion(PotionType type, int level) {
        super.applyPotion(type, level);
    }

    @Override
    public void removePotion(PotionType type) {
        super.removePotion(type);
    }

    @Override
    public void handleTeleport(boolean relative, boolean resetVel, double x, double y, double z, GrimPlayer player) {
    }

    @Override
    public void reset() {
    }

    @Override
    public AttributeContainer getAttributeContainer() {
        // Attributes are read from the player's attributeData container rather than stored in this
        // object.
        return player.attributeData.getContainer();
    }

    public int getTicks() {
        return ticks;
    }

    public void setTicks(int ticks) {
        this.ticks = ticks;
    }

    public double getSpeedBonus() {
        return speedBonus;
    }

    public void setSpeedBonus(double speedBonus) {
        this.speedBonus = speedBonus;
    }
    public static void setAttributeCache(int[] attributeCache){
        SimulatedPlayer.attributeCache = attributeCache;
    }
    public static int[] getAttributeCache(){
        return attributeCache;
    }

    // Reverses the XOR obfuscation applied to string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 47; break;
                case 1: mask = 121; break;
                case 2: mask = 103; break;
                case 3: mask = 4; break;
                case 4: mask = 62; break;
                case 5: mask = 65; break;
                default: mask = 7; break;
            }
            chars[i] = (char) (chars[i] ^ (57 ^ mask));
        }
        return new String(chars).intern();
    }
}
