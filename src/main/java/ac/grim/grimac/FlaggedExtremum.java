/*
 * Pairs a boolean flag with a signed magnitude and merges such pairs by OR-ing the flags and
 * keeping the magnitude nearest zero. Equality and hashing both use the flag and the magnitude's
 * exact bit pattern, so they agree. A static initializer fills a long array that decodeConstant
 * turns into cached ints for hashCode, and a static int array is shared through setTable and
 * getTable.
 */
package ac.grim.grimac;

public class FlaggedExtremum
{
    boolean flag;
    double magnitude;
    private static int[] table;
    private static final long[] constants;
    private static final Integer[] constantCache;

    static
    {
        try
        {
            long key = 9005102387949131761L;
            int[] lock = new int[4];
            long[] values = new long[5];
            setTable(lock);
            int index = 0;
            String data = "";
            int dataLength = "".length();
            int offset = 0;
            boolean secondPart = false;
            // Read 8-byte big-endian blocks from two encoded strings and XOR them with the key
            while (true) {
                if (offset < dataLength) {
                    int start = offset;
                    offset += 8;
                    byte[] bytes = data.substring(start, offset).getBytes("");
                    long block = (bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
                            | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                            | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL;
                    values[index++] = block ^ key;
                }
                // When the first string runs out, the second replaces it, and when that one also
                // runs out the loop ends, so values holds the blocks of both strings in order.
                if (offset >= dataLength) {
                    if (secondPart) {
                        break;
                    }
                    data = "";
                    dataLength = "".length();
                    offset = 0;
                    secondPart = true;
                }
            }
            constants = values;
            constantCache = new Integer[5];
        } catch (Throwable e) {
            // Any failure, checked ones included, escapes the initializer, and the JVM then
            // reports that the class could not be initialized.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        return flag + " " + magnitude;
    }

    /**
     * Mutates and returns this. The flag becomes true if either flag is set, and the magnitude
     * becomes whichever has the smaller absolute value, keeping this one on ties. For example, -3
     * merged with 2 gives 2, and 2 merged with -2 keeps 2.
     */
    public FlaggedExtremum merge(FlaggedExtremum other) {
        this.flag |= other.flag;
        magnitude = Math.abs(magnitude) > Math.abs(other.magnitude) ? other.magnitude : magnitude;
        return this;
    }

    public FlaggedExtremum(boolean flag, double magnitude) {
        this.flag = flag;
        this.magnitude = magnitude;
    }

    public boolean isFlag() {
        return flag;
    }

    public double getMagnitude() {
        return magnitude;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMagnitude(double magnitude) {
        this.magnitude = magnitude;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FlaggedExtremum other)) {
            return false;
        }
        // A subclass that overrides canEqual can refuse equality with plain instances, which keeps
        // equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (isFlag() != other.isFlag()) {
            return false;
        }
        // Double.compare counts NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the doubleToLongBits pattern hashed below.
        if (Double.compare(getMagnitude(), other.getMagnitude()) != 0) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object o) {
        return o instanceof FlaggedExtremum;
    }

    @Override
    public int hashCode() {
        decodeConstant(14949, 9025101023678891285L);
        int result = 1 * decodeConstant(21862, 3191176694173395472L)
                + (isFlag() ? decodeConstant(950, 4146501136027925701L) : decodeConstant(4930, 3722348667295640624L));
        long magnitudeBits = Double.doubleToLongBits(getMagnitude());
        return result * decodeConstant(21862, 3191176694173395472L)
                + (int) (magnitudeBits >>> decodeConstant(11420, 5670572125767537645L) ^ magnitudeBits);
    }

    public static void setTable(int[] table) {
        FlaggedExtremum.table = table;
    }

    public static int[] getTable() {
        return table;
    }

    // Lazily decodes and caches an integer constant
    private static int decodeConstant(int id, long key) {
        int index = id ^ (int) (key & 0x7fffL) ^ 0x3f72;
        if (constantCache[index] == null) {
            constantCache[index] = (int) (constants[index] ^ key);
        }
        return constantCache[index];
    }

    /**
     * The cast to the unchecked type parameter lets a checked throwable leave without a throws
     * clause, and the RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
