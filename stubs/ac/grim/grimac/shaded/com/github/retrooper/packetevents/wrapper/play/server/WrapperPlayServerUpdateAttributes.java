// Stand-in for the packet library: holder of the attribute property type.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server;

import java.util.List;

/**
 * Unlike in packetevents, this class is no packet wrapper here and holds only Property.
 */
public class WrapperPlayServerUpdateAttributes {
    public static class Property {
        private final String key;
        private final double value;
        private final List<Object> modifiers;

        public Property(String key, double value, List<Object> modifiers) {
            this.key = key;
            this.value = value;
            this.modifiers = modifiers;
        }

        public String getKey() {
            return key;
        }

        public double getValue() {
            return value;
        }

        public List<Object> getModifiers() {
            return modifiers;
        }
    }
}
