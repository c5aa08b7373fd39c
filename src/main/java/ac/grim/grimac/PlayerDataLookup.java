/*
 * Looks up a named value in a player's stored data map and wraps it in a CheckResult, returning an
 * empty result when the name has no entry. The lookup is passed to the superclass with a string
 * fixed at class load and the String type. A static flag starts false and is switched on once
 * during class initialization.
 */
package ac.grim.grimac;

public class PlayerDataLookup extends AbstractLookup<String>{
    private static boolean initialized;
    private static final String decodedString;

    static {
        if(needsInitialization())
            setInitialized(true);
        decodedString = decode("");
    }

    public PlayerDataLookup(){
        super(decodedString, String.class);
    }
    @Override
    protected CheckResult<String> fetchValue(String name, GrimPlayer target) {
        DebugFlags[] buffer = getBuffer();
        var value = target.getPlayerData().getValues().get(name);
        if (value==null) return CheckResult.empty();

        var result = CheckResult.of(value);
        // While debug flags are enabled, each successful lookup replaces the shared buffer with a
        // fresh two-element array. The found value is returned either way.
        if ( DebugFlags.isEnabled() ){
            setBuffer(new DebugFlags[2]);
        }
        return result;
    }
    public static void setInitialized(boolean shouldInitialize){
        PlayerDataLookup.initialized = shouldInitialize;
    }
    public static boolean isInitialized(){
        return initialized;
    }
    public static boolean needsInitialization(){
        return !isInitialized();
    }

    // Reverses the XOR obfuscation applied to string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 21; break;
                case 1: mask = 81; break;
                case 2: mask = 107; break;
                case 3: mask = 17; break;
                case 4: mask = 60; break;
                case 5: mask = 71; break;
                default: mask = 69; break;
            }
            chars[i] = (char) (chars[i] ^ (22 ^ mask));
        }
        return new String(chars).intern();
    }
}
