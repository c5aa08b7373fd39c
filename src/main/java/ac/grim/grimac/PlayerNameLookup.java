/*
 * Answers a lookup by comparing the requested name with the name of the target's current pose,
 * ignoring case. It returns that pose name on a match and an empty result otherwise. A static
 * two-slot String array is created at class load if none is set yet.
 */
package ac.grim.grimac;

public class PlayerNameLookup extends AbstractLookup<String>{
    private static String[] cache;
    private static final String decodedString;

    static {
        if (getCache()==null){
            setCache(new String[2]);
        }
        decodedString = decode("");
    }

    public PlayerNameLookup(){
        super(decodedString, String.class);
    }
    @Override
    protected CheckResult<String> fetchValue(String name, GrimPlayer target) {
        String pose = target.poseTracker.getPose().name();
        // The pose's own spelling is returned rather than the caller's, so a lowercase request
        // still yields the enum constant name.
        if (name.equalsIgnoreCase(pose)) return CheckResult.of(pose);
        return CheckResult.empty();
    }
    public static void setCache(String[] cache){
        PlayerNameLookup.cache = cache;
    }
    public static String[] getCache(){
        return cache;
    }

    // Reverses the XOR obfuscation applied to string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 9; break;
                case 1: mask = 101; break;
                case 2: mask = 43; break;
                case 3: mask = 6; break;
                case 4: mask = 5; break;
                case 5: mask = 94; break;
                default: mask = 48; break;
            }
            chars[i] = (char) (chars[i] ^ (79 ^ mask));
        }
        return new String(chars).intern();
    }
}
