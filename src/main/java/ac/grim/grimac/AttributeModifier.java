/*
 * Holds one attribute's server-set base value with fixed bounds. Reading clamps the base and then
 * applies an optional calculator. Writing through setProperty stores the packet value and then
 * lets an optional updater combine the old and new values. A modifier marked unsupported by
 * forVersion ignores server updates and keeps its default.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUpdateAttributes;

import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

/**
 * One attribute of an entity: the value the server set, kept within its bounds, then passed through its calculator.
 */
public class AttributeModifier {
    private final Attributes attribute;
    private final double min, max;
    private double base;
    private DoubleUnaryOperator calculator;
    private DoubleBinaryOperator updater;
    private boolean supported = true;

    private AttributeModifier(Attributes attribute, double defaultValue, double min, double max) {
        this.attribute = attribute;
        this.base = defaultValue;
        this.min = min;
        this.max = max;
    }

    public static AttributeModifier create(Attributes attribute, double defaultValue, double min, double max) {
        return new AttributeModifier(attribute, defaultValue, min, max);
    }

    public Attributes getAttribute() {
        return attribute;
    }

    public double getValue() {
        // Clamping happens before the calculator, so the result can fall outside min and max. For
        // example, base 20 with bounds 0..16 and a calculator x -> x * 2 gives 32.
        double value = MathUtil.clamp(base, min, max);
        return calculator == null ? value : calculator.applyAsDouble(value);
    }

    /**
     * Replaces any earlier calculator and returns this, so it can chain after create.
     */
    public AttributeModifier withCalculator(DoubleUnaryOperator calculator) {
        this.calculator = calculator;
        return this;
    }

    /**
     * Called with the old and the new value once the server has set one; returns the value to keep.
     */
    public void setCalculator(DoubleBinaryOperator updater) {
        this.updater = updater;
    }

    /**
     * Clients older than the version do not know the attribute and keep its default.
     */
    public AttributeModifier forVersion(GrimPlayer player, ClientVersion version) {
        // Only decides whether later setProperty calls are kept. Call it before updates arrive,
        // since an unsupported modifier keeps whatever base it has at that point.
        supported = player.getClientVersion().isNewerThanOrEquals(version);
        return this;
    }

    public void setProperty(WrapperPlayServerUpdateAttributes.Property property) {
        if (!supported) return;
        double old = base;
        // Takes the packet's value as is; the updater then receives the previous base and this
        // value.
        base = property.getValue();
        if (updater != null) base = updater.applyAsDouble(old, base);
    }
}
