/*
 * Provides fast float sine and cosine by indexing a precomputed table of sine values over one full
 * turn. The static initializer builds the key array and cache first, then sizes and fills the
 * table. Both sin and cos read the table and an index mask through lookup, so the table must exist
 * before either is called.
 */
package ac.grim.grimac;

public class SineTable {

    private static final float[] sineTable;
    private static String label;
    private static final long[] keys;
    private static final Integer[] cache;

    public static float sin(float x) {
        // 10430.378 is about 65536 divided by 2π, so x in radians maps to a table step, and the
        // masked result wraps the index.
        return sineTable[(int) (x * 10430.378f) & lookup(16690, 5689091706848298362L)];
    }

    public static float cos(float x) {
        // Adding 16384, a quarter of 65536 steps, shifts the angle by a quarter turn, since cos x
        // equals sin(x + π/2).
        return sineTable[(int) (x * 10430.378f + 16384.0f) & lookup(6360, 8270352100654390417L)];
    }

    public static void setLabel(String label) {
        SineTable.label = label;
    }

    public static String getLabel() {
        return label;
    }

    // Resolves a constant from the decoded keys, caching the result
    private static int lookup(int id, long mask) {
        int index = id ^ (int) (mask & 0x7FFF) ^ 0x448;
        // The cache is filled lazily, so each key is XORed with its mask only once.
        if (cache[index] == null) {
            cache[index] = (int) (keys[index] ^ mask);
        }
        return cache[index];
    }

    static {
        try {
            long mask = 8090577824541867110L;
            long[] decoded = new long[3];
            int count = 0;
            setLabel("");
            String encoded = "";
            int length = "".length();
            int end = 0;
            // Each 8-byte chunk of the encoded string becomes one key
            while (end < length) {
                int start = end;
                end += 8;
                byte[] bytes = encoded.substring(start, end).getBytes("");
                decoded[count++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
                        | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                        | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL) ^ mask;
            }

            keys = decoded;

            cache = new Integer[3];

            sineTable = new float[lookup(25140, 5291382920573740670L)];

            for (int i = 0; i < sineTable.length; ++i) {
                sineTable[i] = (float) StrictMath.sin((double) i * Math.PI * 2.0D / 65536.0D);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
