/*
 * Reads a collection of strings, one entry per line, either from a remote URL or from a local
 * file, and writes a collection back to that file one entry per line. The constructor fixes the
 * source: with a URL, readAll downloads from it; without one, it reads the file at the inherited
 * path and creates it first if it is missing. Loaded lines are added to the collection given at
 * construction, and readAll returns that collection when it holds any entries. The connection
 * timeouts come from constant(), which decodes values from the static table.
 */
package ac.grim.grimac;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;

public class FileBackedListStore<T extends Collection<String>> extends CollectionLoader<T> {
    /**
     * The collection readAll adds lines into; it is never cleared, so repeated reads append again.
     */
    private final T entries;
    /**
     * A null value selects the local-file branch in readAll.
     */
    private final String url;
    private static final long[] encodedConstants;
    private static final Integer[] constantCache;

    // Builds the table of encoded integer constants from its packed byte form
    static {
        try {
            long key = 5011543998555718634L;
            long[] values = new long[2];
            int index = 0;
            String packed = "";
            int length = "".length();
            int offset = 0;
            while (offset < length) {
                int start = offset;
                offset += 8;
                byte[] bytes = packed.substring(start, offset).getBytes("");
                values[index++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
            }
            encodedConstants = values;
            // Each decoded value is cached here on first use, one slot per entry of
            // encodedConstants.
            constantCache = new Integer[2];
        } catch (Throwable thrown) {
            // Lets any throwable, checked or not, leave the static initializer without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    public FileBackedListStore(String path, T entries) {
        super(null, path);
        this.entries = entries;
        this.url = null;
    }

    public FileBackedListStore(String path, String url, T entries) {
        super(null, path);
        this.url = url;
        this.entries = entries;
    }

    @Override
    public void writeAll(T entries) {
        // FileWriter opens without append, so the file is truncated and ends up holding exactly
        // the given entries; an IOException is only printed, so callers cannot tell that a write
        // failed.
        try (BufferedWriter out = new BufferedWriter(new FileWriter(path))) {
            for (String entry : entries) {
                out.write(entry);
                out.newLine();
            }
            out.flush();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public T readAll(T entries) {
        if (this.url != null) {
            // Remote source: entries are read from the URL only, the local file is not consulted
            try {
                URL remote = new URL(this.url);
                InputStream stream = null;
                try {
                    URLConnection connection = remote.openConnection();
                    // The timeout values are decoded through constant() from the given id and key
                    // pair.
                    connection.setConnectTimeout(constant(1092, 2932129289352109537L));
                    connection.setReadTimeout(constant(15632, 8497431142585722036L));
                    connection.connect();
                    stream = connection.getInputStream();
                    try (final BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
                        this.entries.addAll(in.lines().toList());
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        } else {
            final File file = new File(this.path);
            // A missing file is created empty, along with its parent directories, so the reader
            // below can open it.
            if (!file.exists()) {
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }

            try (final BufferedReader in = new BufferedReader(new FileReader(this.path))) {
                this.entries.addAll(in.lines().toList());
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Falls back to the caller's argument when the stored collection is null or empty, so an
        // empty file or an empty download yields the caller's default.
        return ((this.entries != null) && (!this.entries.isEmpty()))
                ? this.entries
                : entries;
    }

    private static int constant(int id, long key) {
        // The id, the low 15 bits of the key and a fixed mask combine into a slot index, which
        // must be 0 or 1 to fit both arrays.
        int slot = id ^ (int) (key & 0x7fffL) ^ 0x59a4;
        if (constantCache[slot] == null) {
            // Decoded at most once per slot; later calls return the cached Integer.
            constantCache[slot] = (int) (encodedConstants[slot] ^ key);
        }
        return constantCache[slot];
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast is erased at runtime, so the original throwable propagates unchanged, and the
        // declared return type lets callers write throw rethrow(...).
        throw (E) thrown;
    }
}
