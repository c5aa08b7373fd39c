/*
 * Builds a fixed, ordered list of checks for one player and runs them against a source and target
 * entity. The constructor fills an array with four new check objects and the player's own movement
 * and prediction checks, wraps the array in a list, and may flip the shared DispatchGuard flag.
 * runChecks reads that same flag to decide whether all the checks run or only the first. decodeInt
 * turns a key pair into a cache slot and an integer, using tables the static initializer builds
 * once.
 */
package ac.grim.grimac;

import java.util.Arrays;
import java.util.List;

public class CheckDispatcher extends PlayerComponent {
    /**
     * This is a fixed-size view from Arrays.asList: entries can be replaced by index but not added
     * or removed, and list order is dispatch order.
     */
    private final List<Check> checks;

    public CheckDispatcher(final GrimPlayer player) {
        super(player);

        final boolean guarded = DispatchGuard.isActive();

        final Check[] checkArray = new Check[decodeInt(10115, 72609991014814077l)];

        checkArray[0] = new AutoClickCheck();
        checkArray[1] = new FlyCheck();
        checkArray[2] = new ReachCheck();
        checkArray[3] = new PacketOrderCheck();
        checkArray[4] = new KnockbackCheck();
        // These two slots hold the player's existing check objects, so any state they keep is
        // shared with other code holding the player.
        checkArray[5] = this.player.movementCheck;
        checkArray[decodeInt(9526, 7740946934858683337l)] = this.player.predictionCheck;
        checks = Arrays.asList(checkArray);

        // When PlayerComponent.isGuarded() is true, the flag is set to the opposite of the value
        // read on entry, not toggled from its current value.
        if (PlayerComponent.isGuarded()) DispatchGuard.setActive(!guarded);
    }

    public void runChecks(final TrackedEntity source, final TrackedEntity target) {

        final boolean guarded = DispatchGuard.isActive();
        for (Check check : checks) {
            check.handle(player, source, target);
            // With the guard inactive, only the first check in the list handles the pair before
            // the loop stops.
            if (!guarded) break;
        }
    }

    private static int decodeInt(int key0, long key1) {
        // The low 15 bits of key1 are mixed with key0 and a constant, and the result must be 0 or
        // 1 to fit the two-slot cache.
        int idx = key0 ^ (int) (key1 & 0x7fffL) ^ 0x36fe;
        // A slot is computed once and then reused, so a later call that lands on the same slot
        // with a different key1 gets the first value back.
        if (cache[idx] == null) cache[idx] = (int) (keys[idx] ^ key1);
        return cache[idx];
    }

    private static final long[] keys;
    private static final Integer[] cache;

    static {
        {
            {


                try {
                    long xorKey = 3573941026866778039l;

                    long[] decoded = new long[2];
                    int count = 0;

                    String encoded = "";

                    int length = "".length();
                    int end = 0;

                    // Every eight bytes form one big-endian long, XOR-ed with the key
                    while (end < length) {

                        int start = end;
                        end += 8;
                        byte[] bytes = encoded.substring(start, end).getBytes("");

                        // Each byte is masked with 255 before shifting, so a negative byte cannot
                        // sign-extend into the higher bits of the long.
                        decoded[count++] = (((bytes[0] & 255l) << 56) |
                                ((bytes[1] & 255l) << 48) |
                                ((bytes[2] & 255l) << 40) |
                                ((bytes[3] & 255l) << 32) |
                                ((bytes[4] & 255l) << 24) |
                                ((bytes[5] & 255l) << 16) |
                                ((bytes[6] & 255l) << 8) |
                                ((bytes[7] & 255l))) ^ xorKey;

                        // The loop stops after the chunk that reaches or passes the string length.
                        if (end >= length) {
                            break;
                        }
                    }

                    keys = decoded;
                    cache = new Integer[2];
                } catch (Throwable thrown) {
                    throw sneakyRethrow(thrown);
                }
            }
        }
    }

    /**
     * Casts to the inferred type T and throws, so a checked throwable leaves without a throws
     * clause. The RuntimeException return type only lets callers write throw sneakyRethrow(...),
     * and the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
