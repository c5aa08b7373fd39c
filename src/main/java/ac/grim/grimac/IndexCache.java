/*
 * Hands out one shared empty index array, the same instance on every call.
 */
package ac.grim.grimac;

public final class IndexCache {
    private static final int[] indices = new int[0];

    public static int[] getIndices() {
        return indices;
    }
}
