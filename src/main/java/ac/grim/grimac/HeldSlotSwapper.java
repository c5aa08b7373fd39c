/*
 * Moves the client's held slot to a randomly chosen slot other than the one it holds, sends a
 * transaction, and queues a task on the latency utilities. That task hands the callback the
 * original slot, the sent slot, the slot selected when the task runs and the send time, then sends
 * the original slot back. The random bound and the special slot values come from resolveCachedInt
 * over a static key table filled from an encoded string.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerHeldItemChange;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

public class HeldSlotSwapper {
    private static DebugFlags[] cachedItems;
    private static final long[] keyTable = new long[3];
    private static final Integer[] valueCache = new Integer[3];

    static {
        try {
            final long keyId = 231216254069917403L;
            final String encodedData = "";
            final int encodedLength = encodedData.length();
            int charOffset = 0;
            int keyIndex = 0;
            setCachedItems(null);
            // A single pass that unpacks eight bytes per long, big-endian, each XORed with keyId.
            while (charOffset < encodedLength) {
                int encodedPart = charOffset;
                charOffset += 8;
                final byte[] charset = encodedData.substring(encodedPart, charOffset).getBytes("");
                keyTable[keyIndex++] = (((long)charset[0] & 255L) << 56 | ((long)charset[1] & 255L) << 48 | ((long)charset[2] & 255L) << 40 | ((long)charset[3] & 255L) << 32 | ((long)charset[4] & 255L) << 24 | ((long)charset[5] & 255L) << 16 | ((long)charset[6] & 255L) << 8 | (long)charset[7] & 255L) ^ keyId;
                if (charOffset < encodedLength) continue;
                break;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void swapHeldSlotAndRestore(GrimPlayer player, Consumer<HeldSlotChange> callback) {
        int[] cachedIndices = IndexCache.getIndices();
        // Draws from zero up to, but not including, the resolved bound.
        int randomizedSlot = ThreadLocalRandom.current().nextInt(resolveCachedInt(21097, 4452736058076985168L));
        int originalSlot = player.getInventory().inventory.selectedSlot;

        slotChoice:
        {
            // Move away from the slot the player already holds
            if (randomizedSlot == originalSlot) {
                // A match on one resolved slot is moved to another resolved slot; when IndexCache
                // holds indices the block is left right away, skipping the zero and increment
                // steps.
                if (randomizedSlot == resolveCachedInt(26380, 4177791053225443895L)) {
                    randomizedSlot = resolveCachedInt(9166, 5714932555718002422L);
                    if (cachedIndices != null) {
                        break slotChoice;
                    }
                }

                // A drawn 0 that matches becomes 1, or 2 when IndexCache holds no indices; any
                // other match moves up by one.
                if (randomizedSlot == 0) {
                    randomizedSlot = 1;
                    if (cachedIndices == null) ++randomizedSlot;
                } else {
                    ++randomizedSlot;
                }
            }
        }

        final int slot = randomizedSlot;
        player.user.sendPacket(new WrapperPlayServerHeldItemChange(slot));
        player.sendTransaction();
        // Taken after the packet and transaction are sent, then passed to the callback as the send
        // time.
        final long sentAt = System.currentTimeMillis();
        player.latencyUtils.addTaskAfterTransaction(() -> {
            // The third value is read when the task runs, so it shows what the client had selected
            // by then.
            callback.accept(new HeldSlotChange(originalSlot, slot, player.getInventory().inventory.selectedSlot, sentAt));
            player.user.sendPacket(new WrapperPlayServerHeldItemChange(originalSlot));
        });
    }

    public static void setCachedItems(DebugFlags[] items) {
        cachedItems = items;
    }

    public static DebugFlags[] getCachedItems() {
        return cachedItems;
    }

    /**
     * Same scheme as the other key tables, but XORed with 0x2539, so the storage key must land in
     * 0 to 2.
     */
    private static int resolveCachedInt(final int obfKey, final long keySalt) {
        final int storageKey = obfKey ^ ((int)(keySalt & 0x7fff)) ^ 0x2539;
        if (valueCache[storageKey] == null) {
            valueCache[storageKey] = (int)(keyTable[storageKey] ^ keySalt);
        }
        return valueCache[storageKey];
    }

    /**
     * Throws the throwable unchecked through a generic cast; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
