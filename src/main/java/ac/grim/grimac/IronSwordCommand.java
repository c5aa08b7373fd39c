/*
 * Registers a command that, when run by a player, opens a new inventory holding an iron sword
 * stack in its second slot. At class load the command name is built from a character array XORed
 * with a key that repeats every seven positions, and packed eight-byte groups are unmasked into
 * encodedValues. decodeInt turns those longs into the stack amount and inventory size on first use
 * and caches each result. The static flag is shared by all methods: when nonzero, getDefaultValue
 * returns 0 and each command run toggles DebugFlags.
 */
package ac.grim.grimac;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class IronSwordCommand extends BaseCommand {
    /**
     * Static state starting at zero; setFlag changes it for every later call to getFlag,
     * getDefaultValue and onCommand.
     */
    private static int flag;
    private static final String name;
    private static final long[] encodedValues;
    private static final Integer[] cache;

    static {
        try {
            if (getFlag() != 0) {
                setFlag(106);
            }

            // Decode the name in place with a repeating XOR key
            char[] chars = "".toCharArray();
            int length = chars.length;
            int index = 0;
            while (index < length) {
                int key;
                // The key cycles with period 7 and each char is XORed with 116 ^ key, so index 9
                // uses case 2 and mask 116 ^ 74 = 62.
                switch (index % 7) {
                    case 0:
                        key = 62;
                        break;
                    case 1:
                        key = 2;
                        break;
                    case 2:
                        key = 74;
                        break;
                    case 3:
                        key = 31;
                        break;
                    case 4:
                        key = 103;
                        break;
                    case 5:
                        key = 4;
                        break;
                    default:
                        key = 4;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (116 ^ key));
                index++;
            }
            // Interning makes the name share one instance with any equal string constant.
            name = new String(chars).intern();

            // Each encoded value is stored as eight big-endian bytes, masked with a fixed key
            long mask = 8693964213804929355L;
            long[] values = new long[2];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            int offset = 0;
            // Consumes eight chars per value, so the packed length must be a multiple of 8 for
            // substring to succeed, and at most two groups fit in values.
            while (offset < packedLength) {
                int start = offset;
                offset += 8;
                byte[] bytes = packed.substring(start, offset).getBytes("");
                // bytes[0] is the most significant byte; masking with 0xffL stops negative bytes
                // from sign-extending over the higher bits.
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            }
            encodedValues = values;
            // Same length as encodedValues, so each decoded slot has one cache entry, filled
            // lazily by decodeInt.
            cache = new Integer[2];
        } catch (Throwable thrown) {
            // Rethrows the original exception without wrapping; the JVM then reports the class as
            // failing to initialize.
            throw sneakyThrow(thrown);
        }
    }

    public IronSwordCommand() {
        // Passes the decoded name and 125 when flag is zero, or 0 otherwise.
        super(name, getDefaultValue(), true);
    }

    @Override
    public void onCommand(CommandSender sender, String cmd, String[] args) {
        // Assumes a player sender; any other sender type fails this cast with a
        // ClassCastException.
        Player player = (Player) sender;
        // Read once, so the toggle at the end depends on the flag value at the start of the call.
        int flagValue = getFlag();

        ItemStack stack = new ItemStack(Material.IRON_SWORD);
        stack.setAmount(decodeInt(8745, 3059866601675574811L));

        // Bukkit requires a chest inventory size that is a multiple of 9; the holder is null.
        Inventory inv = Bukkit.createInventory(null, decodeInt(26464, 8648407309959203667L));
        // Slots are zero-based, so the sword goes into the second slot.
        inv.setItem(1, stack);

        player.openInventory(inv);
        if (flagValue != 0) DebugFlags.setEnabled(!DebugFlags.isEnabled());
    }

    public static void setFlag(int flag) {
        IronSwordCommand.flag = flag;
    }

    public static int getFlag() {
        return flag;
    }

    public static int getDefaultValue() {
        if (getFlag() == 0) {
            return 125;
        }

        return 0;
    }

    /**
     * The index is caller ^ (low 15 bits of KEY) ^ 27699 and must be 0 or 1: when caller ^ k
     * equals 27699 the index is 0, and when it equals 27698 the index is 1. The returned value is
     * the low 32 bits of KEY ^ encodedValues[index], computed once and then read from cache.
     */
    private static int decodeInt(final int caller, final long KEY) {
        final int k = (int) (KEY & 0x7fff);
        final int index = caller ^ k ^ 27699;
        if (cache[index] == null) {
            cache[index] = (int) (KEY ^ encodedValues[index]);
        }
        return cache[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
