/*
 * Indexes checks by simple class name in insertion order. Two checks of the same class keep only
 * the last one, in the first one's position.
 */
package ac.grim.grimac;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds checks by their class name.
 */
public class CheckContainer<T> {
    private final Map<String, Object> checkMap = new LinkedHashMap<>();

    public CheckContainer(Collection<?> checks) {
        for (Object check : checks) {
            checkMap.put(check.getClass().getSimpleName(), check);
        }
    }

    public Map<String, Object> getCheckMap() {
        return checkMap;
    }

    public static int[] getIndices() {
        return null;
    }
}
