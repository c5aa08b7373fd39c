/*
 * Defines a Long lookup registered under a name that is decoded once at class load. Each request
 * is answered with the player's longStats value field, and the passed default is ignored. A static
 * string with its accessors sits alongside.
 */
package ac.grim.grimac;

public class LongSetting extends AbstractLookup<Long> {

    private static String cachedValue;

    private static final String name;

    static {
        if (getCachedValue() != null) {
            setCachedValue("");
        }
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR-decode each character with a key that repeats every seven characters
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 90;
                    break;
                case 4:
                    key = 45;
                    break;
                case 5:
                    key = 46;
                    break;
                default:
                    key = 20;
                    break;
            }
            // The mask is 100 XORed with the cycle key, so index 3 (key 90) uses 62. Afterwards,
            // intern makes the decoded name the pooled instance.
            chars[index] = (char) (chars[index] ^ (100 ^ key));
            index++;
        }
        name = new String(chars).intern();
    }

    public LongSetting() {
        super(name, Long.class);
    }

    @Override
    protected CheckResult<Long> fetchValue(Long defaultValue, GrimPlayer player) {
        // Reads the field directly instead of through a getter, unlike IntegerSetting.
        return CheckResult.of(player.longStats.value);
    }

    public static void setCachedValue(String cachedValue) {
        LongSetting.cachedValue = cachedValue;
    }

    public static String getCachedValue() {
        return cachedValue;
    }
}
