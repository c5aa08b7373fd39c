/*
 * Builds the set of checks handed to CheckContainer, then copies the container's check map into a
 * list of names and a list of check objects, both exposed through Lombok getters. A static block
 * fills keyTable with longs unpacked from encoded strings, and resolveCachedInt later turns table
 * entries into ints, caching each in valueCache. createChecks uses those ints for the length of
 * the grouped check array and for the slots after the first six. keyTable, valueCache and
 * cachedItems are static and shared by every instance.
 */
package ac.grim.grimac;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;

/**
 * Holds the registered checks and their names.
 */
@Getter
public class CheckRegistry extends CheckContainer<GrimPlayer> {

    /**
     * Hold all the check names used
     */
    private final List<String> checkNames;

    /**
     * Hold all the check objects instanced.
     */
    private final List<RegisteredCheck<?>> checkList;
    /**
     * Holder for a DebugFlags array; the static block resets it to null before filling keyTable.
     */
    private static DebugFlags[] cachedItems;
    /**
     * Filled once by the static block; each entry is later read through resolveCachedInt.
     */
    private static final long[] keyTable = new long[10];
    /**
     * Lazily filled cache of resolved ints, indexed by the same storage key as keyTable.
     */
    private static final Integer[] valueCache = new Integer[10];

    static {
        try {
            // XOR mask applied to every packed long before it is stored.
            final long keyId = 1989224050618628313L;
            String encodedData = "";
            int encodedLength = ""
                    .length();
            setCachedItems(null);
            int charOffset = 0;
            int keyIndex = 0;
            boolean lastPart = false;
            // Runs in two passes: the first over one encoded string, then, once lastPart is set,
            // over a second string, so keyIndex keeps counting across both.
            while (true) {
                if (charOffset < encodedLength) {
                    int encodedPart = charOffset;
                    charOffset += 8;
                    final byte[] charset = encodedData.substring(encodedPart, charOffset).getBytes("");
                    // Packs eight bytes big-endian into one long, first byte in the top bits, then
                    // XORs it with keyId.
                    keyTable[keyIndex++] = (((long)charset[0] & 255L) << 56 | ((long)charset[1] & 255L) << 48 | ((long)charset[2] & 255L) << 40 | ((long)charset[3] & 255L) << 32 | ((long)charset[4] & 255L) << 24 | ((long)charset[5] & 255L) << 16 | ((long)charset[6] & 255L) << 8 | (long)charset[7] & 255L) ^ keyId;
                }
                if (charOffset < encodedLength) continue;
                // Leaves only after the second string is used up; after the first, control falls
                // through to load the second.
                if (lastPart) break;
                // The remaining keys are read from a second string
                encodedData = "";
                encodedLength = ""
                        .length();
                charOffset = 0;
                lastPart = true;
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchecked instead of wrapping it, so class setup
            // fails with that error.
            throw rethrow(throwable);
        }
    }

    public CheckRegistry() {
        super(createChecks());
        final int[] cachedIndices = CheckContainer.getIndices();

        // Names follow the check map's key order, and the check list follows its value order.
        checkNames = new ArrayList<>(getCheckMap().keySet());
        checkList = getCheckMap().values().stream().map(check -> (RegisteredCheck<?>) check).collect(Collectors.toList());

        // When CheckContainer holds indices, the global DebugFlags flag is flipped once per
        // registry built.
        if (cachedIndices != null) {
            DebugFlags.setFlag(!DebugFlags.isFlagSet());
        }
    }

    private static ImmutableSet createChecks() {
        final MovementCheck movement = new MovementCheck();
        final RotationCheck rotation = new RotationCheck();
        final VehicleCheck vehicle = new VehicleCheck();

        final PositionCheck position = new PositionCheck();
        final PlacementCheck placement = new PlacementCheck();
        final PredictionCheck prediction = new PredictionCheck();

        // The array length comes from the resolved table, so every slot up to that length must be
        // filled below.
        final GroupedCheck[] groupedChecks = new GroupedCheck[resolveCachedInt(31906, 9073567288355229340L)];
        groupedChecks[0] = new AimCheck();
        groupedChecks[1] = new ReachCheck();
        groupedChecks[2] = new HitboxCheck();
        groupedChecks[3] = new VelocityCheck();
        groupedChecks[4] = new TimerCheck();
        groupedChecks[5] = new SprintCheck();
        groupedChecks[resolveCachedInt(13343, 4413166601129739822L)] = new SneakCheck();
        groupedChecks[resolveCachedInt(12593, 4646070281386083083L)] = new InventoryCheck();
        groupedChecks[resolveCachedInt(15096, 346767330106525892L)] = new ScaffoldCheck();
        groupedChecks[resolveCachedInt(20025, 5177659251761101833L)] = new FlightCheck();
        groupedChecks[resolveCachedInt(3035, 7044938675845822950L)] = new SpeedCheck();
        groupedChecks[resolveCachedInt(17813, 1440278587678013357L)] = new NoFallCheck();
        groupedChecks[resolveCachedInt(30211, 2539456970646455354L)] = new JumpCheck();
        groupedChecks[resolveCachedInt(5375, 402346282316785348L)] = new SwingCheck();
        groupedChecks[resolveCachedInt(26348, 5640956121306043603L)] = new KnockbackCheck();

        // Guava's six-plus-varargs overload spreads the grouped array into the set; a null slot
        // makes it throw, and equal checks collapse to one.
        return ImmutableSet.of(movement, rotation, vehicle, position, placement, prediction, groupedChecks);
    }

    /**
     * The storage key is obfKey XOR the low 15 bits of keySalt XOR 0x7238, and must land in 0 to 9
     * or the array access throws. The result is the low 32 bits of the table entry XOR keySalt,
     * computed once and then served from valueCache.
     */
    private static int resolveCachedInt(final int obfKey, final long keySalt) {
        final int storageKey = obfKey ^ ((int)(keySalt & 0x7fff)) ^ 0x7238;
        if (valueCache[storageKey] == null) {
            valueCache[storageKey] = (int)(keyTable[storageKey] ^ keySalt);
        }
        return valueCache[storageKey];
    }

    public static void setCachedItems(DebugFlags[] items) {
        cachedItems = items;
    }

    public static DebugFlags[] getCachedItems() {
        return cachedItems;
    }

    /**
     * Casts to the generic throwable type so a checked exception can leave without being declared;
     * it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
