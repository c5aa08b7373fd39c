/*
 * Base for storing a string collection at a file path. The path is resolved against the folder
 * when one is given and used as is otherwise.
 */
package ac.grim.grimac;

import java.io.File;
import java.util.Collection;

/**
 * Reads and writes a collection of strings kept at a path.
 */
public abstract class CollectionLoader<T extends Collection<String>> {
    protected final String path;

    protected CollectionLoader(File folder, String path) {
        this.path = folder == null ? path : new File(folder, path).getPath();
    }

    public abstract T readAll(T entries);

    public abstract void writeAll(T entries);
}
