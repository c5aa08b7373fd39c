/*
 * Watches outgoing chunk packets: single-chunk and bulk packets each go to their own handler.
 * addChunkToCache stores decoded sections in the player's CompensatedWorld through addChunk, which
 * replaces the column or merges in its non-null sections depending on groundUp.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.chunk.impl.v1_16.Chunk_v1_9;

/**
 * Hands chunk packets to the chunk readers, which put the chunks into the player's world.
 */
public class ItemUseCheck implements PacketCheck {
    /**
     * A static array shared by every instance and every player; the setter swaps the whole array.
     */
    private static DebugFlags[] scratch = new DebugFlags[0];

    @Override
    public void onPacketSend(PacketSendEvent event, GrimPlayer player) {
        if (event.getPacketType() == PacketType.Play.Server.CHUNK_DATA) onSingleChunkData(player, event);
        if (event.getPacketType() == PacketType.Play.Server.MAP_CHUNK_BULK) onBulkChunkData(player, event);
    }

    public void onSingleChunkData(GrimPlayer player, PacketSendEvent event) {
    }

    public void onBulkChunkData(GrimPlayer player, PacketSendEvent event) {
    }

    public void addChunkToCache(PacketSendEvent event, GrimPlayer player, Chunk_v1_9[] chunks, boolean groundUp, int chunkX, int chunkZ) {
        player.compensatedWorld.addChunk(chunkX, chunkZ, chunks, groundUp);
    }

    public static DebugFlags[] getScratch() {
        return scratch;
    }

    public static void setScratch(DebugFlags[] value) {
        scratch = value;
    }
}
