/*
 * Wraps one mutable value, readable from the public field or through the getter.
 */
package ac.grim.grimac;

/**
 * A per-player value that the settings lookups read.
 */
public class Stat<T> {
    public T value;

    public Stat(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
