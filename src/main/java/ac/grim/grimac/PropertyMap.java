/*
 * Maps typed keys to values and falls back to the key's default on lookup. Also makes shallow
 * copies and keeps one static trace id for every map.
 */
package ac.grim.grimac;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Values by key.
 */
public class PropertyMap {
    /**
     * Static, so trace sets it for all maps at once.
     */
    private static String traceId = "";
    protected final Map<AttributeKey<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(AttributeKey<T> key) {
        // A key stored with null returns null here, not the default.
        return values.containsKey(key) ? (T) values.get(key) : key.getDefaultValue();
    }

    public <T> T getValue(AttributeKey<T> key) {
        return get(key);
    }

    public <T> void put(AttributeKey<T> key, T value) {
        values.put(key, value);
    }

    public boolean has(AttributeKey<?> key) {
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getOptional(AttributeKey<T> key) {
        // Unlike get, absent and null-valued keys both give empty, and the default is never used.
        return Optional.ofNullable((T) values.get(key));
    }

    public <T> Optional<T> find(AttributeKey<T> key) {
        return getOptional(key);
    }

    public EntityAttributes getAttributes() {
        return get(DataKeys.PLAYER_INFO);
    }

    public float getScale() {
        return get(DataKeys.SCALE);
    }

    public PropertyMap copy() {
        PropertyMap copy = new PropertyMap();
        // Shallow: the copy gets its own map but shares the value objects.
        copy.values.putAll(values);
        return copy;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void trace(String id) {
        traceId = id;
    }
}
