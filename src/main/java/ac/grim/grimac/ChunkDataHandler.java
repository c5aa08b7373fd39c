/*
 * Reads chunk packets sent to a player straight from the outgoing byte buffer and stores the block
 * data they carry in the player's chunk cache. onBulkChunkData reads every column header (X, Z,
 * section bitmask) first. It then reads each column's present sections through readSections and
 * readChunk, skips that column's remaining bytes and passes the result to addChunkToCache.
 * onSingleChunkData does the same for one column and forwards the packet's ground-up flag. Sizes,
 * masks and shifts come from decodeConstant, which decodes entries of a static table on first use
 * and keeps the result for later calls.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.impl.v1_16.Chunk_v1_9;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.palette.DataPalette;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.palette.ListPalette;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.palette.PaletteType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.storage.BitStorage;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

import io.netty.buffer.ByteBuf;

import java.util.BitSet;

public class ChunkDataHandler extends ItemUseCheck {

    /**
     * Holds the table entries after the class initializer packs and XORs them; decodeConstant
     * reads an entry by its computed key.
     */
    private static final long[] encodedConstants;
    /**
     * Holds each decoded entry, or null until decodeConstant first asks for that slot.
     */
    private static final Integer[] decodedConstants;

    static {
        // Unpack the constant table, eight bytes per entry
        try {
            long seed = 1097304160651228357L;
            long[] encoded = new long[12];
            int idx = 0;
            String str = "";
            int len = ""
                    .length();
            int cur = 0;
            outer:
            while (true) {
                if (cur >= len) {
                    encodedConstants = encoded;
                    decodedConstants = new Integer[12];
                    break;
                }
                int start = cur;
                cur += 8;
                byte[] blockBytes = str.substring(start, cur).getBytes("");
                long[] target = encoded;
                int slot = idx;
                idx++;
                // Packs the eight bytes big-endian, so bytes 01 02 03 04 05 06 07 08 become
                // 0x0102030405060708 before the XOR with the seed.
                long state = (blockBytes[0] & 0xFFL) << 56 | (blockBytes[1] & 0xFFL) << 48 | (blockBytes[2] & 0xFFL) << 40
                        | (blockBytes[3] & 0xFFL) << 32 | (blockBytes[4] & 0xFFL) << 24 | (blockBytes[5] & 0xFFL) << 16
                        | (blockBytes[6] & 0xFFL) << 8 | blockBytes[7] & 0xFFL;
                // Phase -1 marks the block read by the outer loop, and phase 0 marks the blocks
                // read inside this loop; both store the XORed value at the next slot in read
                // order.
                int phase = -1;
                while (true) {
                    long tmp = state ^ seed;
                    switch (phase) {
                        case 0:
                            target[slot] = tmp;
                            if (cur >= len) {
                                encodedConstants = encoded;
                                decodedConstants = new Integer[12];
                                break outer;
                            }
                            break;
                        default:
                            target[slot] = tmp;
                            if (cur >= len) {
                                str = "";
                                len = ""
                                        .length();
                                cur = 0;
                                break;
                            }
                            continue outer;
                    }
                    int nextStart = cur;
                    cur += 8;
                    byte[] nextBytes = str.substring(nextStart, cur).getBytes("");
                    target = encoded;
                    slot = idx;
                    idx++;
                    state = (nextBytes[0] & 0xFFL) << 56 | (nextBytes[1] & 0xFFL) << 48 | (nextBytes[2] & 0xFFL) << 40
                            | (nextBytes[3] & 0xFFL) << 32 | (nextBytes[4] & 0xFFL) << 24 | (nextBytes[5] & 0xFFL) << 16
                            | (nextBytes[6] & 0xFFL) << 8 | nextBytes[7] & 0xFFL;
                    phase = 0;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any failure, including checked exceptions from getBytes, as the same
            // object, so class initialization fails with the original error.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The packet holds a skylight flag, a column count, one header per column and then each
     * column's data in header order, so all headers are read before any section data.
     */
    @Override
    public void onBulkChunkData(GrimPlayer player, PacketSendEvent event) {
        PacketWrapper<?> chunk = new PacketWrapper<>(event);

        DebugFlags[] debugFlags = getScratch();
        ByteBuf buffer = (ByteBuf) chunk.getBuffer();
        boolean skylight = chunk.readBoolean();
        int columns = chunk.readVarInt();

        int[] chunkX = new int[columns];
        int[] chunkZ = new int[columns];
        int[] bitmask = new int[columns];
        for (int column = 0; column < columns; column++) {
            chunkX[column] = chunk.readInt();
            chunkZ[column] = chunk.readInt();
            bitmask[column] = chunk.readUnsignedShort();
            if (debugFlags == null) break;
        }
        for (int column = 0; column < columns; column++) {
            // Bit i of the mask becomes set.get(i); a mask of 0b101 marks sections 0 and 2 as
            // present.
            BitSet set = BitSet.valueOf(new long[]{bitmask[column]});
            Chunk_v1_9[] chunks = new Chunk_v1_9[decodeConstant(16811, 1188829718210589488L)];
            readSections(buffer, chunks, set);

            // With mask 0b101 the count is 2, and this count scales the per-section part of the
            // skip below.
            int size = Integer.bitCount(bitmask[column]);
            // Skip the rest of the column's data
            buffer.readerIndex(buffer.readerIndex() + decodeConstant(7470, 672733614870753206L) + (size * decodeConstant(7618, 780663526444527451L))
                    + (skylight ? (size * decodeConstant(8600, 6770262587385959180L)) : 0));
            // Columns from a bulk packet are always cached with the ground-up flag set to true.
            addChunkToCache(event, player, chunks, true, chunkX[column], chunkZ[column]);
            if (debugFlags == null) break;
        }

        // We loaded the packet directly from the byte buf already
        event.setLastUsedWrapper(null);
    }

    /**
     * Reads X, Z, the ground-up flag, the section bitmask and a VarInt, then the sections from the
     * event's buffer.
     */
    @Override
    public void onSingleChunkData(GrimPlayer player, PacketSendEvent event) {
        PacketWrapper<?> chunk = new PacketWrapper<>(event);
        int chunkX = chunk.readInt();
        DebugFlags[] debugFlags = getScratch();
        int chunkZ = chunk.readInt();
        boolean groundUp = chunk.readBoolean();
        BitSet set = BitSet.valueOf(new long[]{chunk.readUnsignedShort()});
        // The VarInt's value is not used; reading it moves the reader to the start of the section
        // data.
        chunk.readVarInt();
        Chunk_v1_9[] chunks = new Chunk_v1_9[decodeConstant(5109, 6419697399540212079L)];
        readSections((ByteBuf) event.getByteBuf(), chunks, set);

        addChunkToCache(event, player, chunks, groundUp, chunkX, chunkZ);

        // We loaded the packet directly from the byte buf already
        event.setLastUsedWrapper(null);
        // Once the column is cached and debug is enabled, a new one-element array replaces the
        // scratch array that getScratch returns.
        if (DebugFlags.isEnabled()) {
            setScratch(new DebugFlags[1]);
        }
    }

    /**
     * Sections are read from the buffer in ascending index order, and only for bits set in the
     * mask; the other slots of chunks stay null.
     */
    private void readSections(ByteBuf in, Chunk_v1_9[] chunks, BitSet set) {
        {
            DebugFlags[] debugFlags = getScratch();
            for (int i = 0; i < decodeConstant(16811, 1188829718210589488L); i++) {
                if (set.get(i)) {
                    chunks[i] = readChunk(in);
                }
                if (debugFlags == null) break;
            }
        }
    }

    /**
     * Reads one section as one short per block into a 4-bit list palette backed by bit storage.
     * Every non-zero short counts as a non-air block.
     */
    public Chunk_v1_9 readChunk(ByteBuf in) {
        DebugFlags[] debugFlags = getScratch();
        ListPalette palette = new ListPalette(4);
        BitStorage storage = new BitStorage(4, decodeConstant(9184, 1540924433842393457L));
        DataPalette paletteStorage = new DataPalette(palette, storage, PaletteType.CHUNK);
        // Registers state 0 in the palette before any block is read.
        palette.stateToId(0);

        short previousPaletteID = -1;
        int previousStateID = -1;
        int nonAirBlocksCount = 0;

        for (int i = 0; i < decodeConstant(25871, 7110499734558807965L); i++) {
            short block = in.readShort();
            if (block != 0) nonAirBlocksCount++;

            // A palette lookup runs only when the short differs from the one before it; a run of
            // equal shorts reuses the cached storage value.
            if (block != previousPaletteID) {
                previousPaletteID = block; // Only look up the palette when the value changes
                // Rearranges the raw short's bit fields into a state id using masks and shifts
                // from the table; the cast to short drops any bits shifted above sixteen.
                short id = (short) (((block & decodeConstant(18162, 6697622371227612258L)) >> decodeConstant(5472, 1208009739220117495L)) | (block << decodeConstant(24545, 585384459770506612L)));

                // Splits the running index i into three coordinates with masks and shifts, and
                // writes id through the palette, which may add id to it.
                paletteStorage.set(i & decodeConstant(25041, 7940603850386051906L), (i >> decodeConstant(24545, 585384459770506612L)) & decodeConstant(1381, 1982647594651416563L), (i >> 4) & decodeConstant(1381, 1982647594651416563L), id);

                // Reads back the stored palette index at i, so that later equal shorts can write
                // it straight into storage.
                previousStateID = paletteStorage.storage.get(i);

                if (debugFlags == null) {
                    paletteStorage.storage.set(i, previousStateID);
                }
            } else {
                // A repeated short writes the cached palette index directly and skips the palette.
                paletteStorage.storage.set(i, previousStateID);
            }
            if (debugFlags == null) break;
        }
        return new Chunk_v1_9(nonAirBlocksCount, paletteStorage);
    }

    /**
     * The key is index XOR the low 15 bits of seed XOR 0x7293, so index 0x0001 with low seed bits
     * 0x7292 gives key 0. The result is the low 32 bits of the table entry XOR seed, stored in
     * decodedConstants so that later calls skip the XOR.
     */
    private static int decodeConstant(int index, long seed) {
        int key = index ^ ((int) (seed & 0x7FFFL)) ^ 0x7293;

        if (decodedConstants[key] == null) {
            decodedConstants[key] = (int) (encodedConstants[key] ^ seed);
        }

        return decodedConstants[key];
    }

    /**
     * Erasure makes the cast to T unchecked at runtime, so a checked Throwable escapes without
     * being declared; the return type lets callers write throw sneakyThrow(x) even though it never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
