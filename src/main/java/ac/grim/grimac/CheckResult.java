/*
 * Wraps a lookup's value. empty() holds null, so readers must check value() for null.
 */
package ac.grim.grimac;

public record CheckResult<T>(T value) {
    public static <T> CheckResult<T> of(T value) {
        return new CheckResult<>(value);
    }

    public static <T> CheckResult<T> empty() {
        return new CheckResult<>(null);
    }
}
