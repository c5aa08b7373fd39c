package ac.grim.grimac;

/**
 * A check that the check registry lists by name.
 */
public interface RegisteredCheck<T> {
}
