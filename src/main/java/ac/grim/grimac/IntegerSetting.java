/*
 * Defines an Integer lookup registered under a name that is decoded once in the static
 * initializer. Each request is answered with the player's intStats value, and the passed default
 * is ignored. A static flag records that initialization ran and is exposed through accessors.
 */
package ac.grim.grimac;

public class IntegerSetting extends AbstractLookup<Integer> {

    private static boolean initialized;
    private static final String name;

    static {
        if (!isInitialized())
            setInitialized(true);
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR-decode each character with a key that repeats every seven characters
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 89;
                    break;
                case 4:
                    key = 57;
                    break;
                case 5:
                    key = 76;
                    break;
                default:
                    key = 41;
                    break;
            }
            // The mask is 105 XORed with the cycle key, so index 9 (9 % 7 = 2, key 36) is XORed
            // with 77.
            chars[index] = (char) (chars[index] ^ (105 ^ key));
            index++;
        }
        name = new String(chars).intern();
    }

    public IntegerSetting() {
        super(name, Integer.class);
    }

    @Override
    protected CheckResult<Integer> fetchValue(Integer defaultValue, GrimPlayer player) {
        return CheckResult.of(player.intStats.getValue());
    }

    public static void setInitialized(boolean initialized) {
        IntegerSetting.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isUninitialized() {
        return !isInitialized();
    }
}
