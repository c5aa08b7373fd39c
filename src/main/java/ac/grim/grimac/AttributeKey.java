/*
 * Pairs a display name with a default value for typed keys. toString gives the name, and with no
 * equals override, keys match only by identity.
 */
package ac.grim.grimac;

/**
 * A key of a property map, with the value it reads when it is not set.
 */
public final class AttributeKey<T> {
    private final String name;
    private final T defaultValue;

    public AttributeKey(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
