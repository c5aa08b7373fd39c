/*
 * A property map for one entity, with a typed setter and a lazily computed getter.
 */
package ac.grim.grimac;

import java.util.function.Function;

/**
 * The attributes of a tracked entity.
 */
public class EntityAttributes extends PropertyMap {
    public <T> void set(AttributeKey<T> key, T value) {
        put(key, value);
    }

    /**
     * The value of the key, computed from the given state and kept when it is not set yet.
     */
    @SuppressWarnings("unchecked")
    public <T> T getOrCompute(AttributeKey<T> key, TriState state, Function<TriState, T> compute) {
        // compute runs only when the key is absent, and its result is stored; by the Map contract
        // a null result stores nothing, so compute runs again on the next call.
        return (T) values.computeIfAbsent(key, k -> compute.apply(state));
    }

    public boolean isInvulnerable() {
        return get(AttributeKeys.INVULNERABLE);
    }
}
