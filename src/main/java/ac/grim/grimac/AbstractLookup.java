/*
 * Base for lookups that compute a typed CheckResult from an input and a player. One DebugFlags
 * array is shared by all lookups through the static accessors.
 */
package ac.grim.grimac;

/**
 * Looks a value up from a player.
 */
public abstract class AbstractLookup<T> {
    /**
     * Static, so every lookup instance shares one array; it is null until setBuffer is called.
     */
    private static DebugFlags[] buffer;
    private final String name;
    private final Class<T> type;

    protected AbstractLookup(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    protected abstract CheckResult<T> fetchValue(T input, GrimPlayer player);

    public static DebugFlags[] getBuffer() {
        return buffer;
    }

    public static void setBuffer(DebugFlags[] value) {
        buffer = value;
    }
}
