// Stand-in for the packet library: base packet wrapper reading and writing fields in a netty buffer.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PacketWrapper<T> {
    private final PacketTypeCommon packetType;
    private ByteBuf buffer;

    public PacketWrapper(ProtocolPacketEvent event) {
        this.packetType = event.getPacketType();
        this.buffer = (ByteBuf) event.getByteBuf();
        buffer.readerIndex(0);
        read();
    }

    public PacketWrapper(PacketTypeCommon type) {
        this.packetType = type;
    }

    public PacketTypeCommon getPacketTypeData() {
        return packetType;
    }

    public Object getBuffer() {
        return buffer;
    }

    protected void read() {
    }

    protected void write() {
    }

    public void prepareForSend() {
        buffer = Unpooled.buffer();
        write();
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }

    public byte readByte() {
        return buffer.readByte();
    }

    public short readUnsignedByte() {
        return buffer.readUnsignedByte();
    }

    public short readShort() {
        return buffer.readShort();
    }

    public int readUnsignedShort() {
        return buffer.readUnsignedShort();
    }

    public int readInt() {
        return buffer.readInt();
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too long");
    }

    public long readLong() {
        return buffer.readLong();
    }

    public float readFloat() {
        return buffer.readFloat();
    }

    public double readDouble() {
        return buffer.readDouble();
    }

    /**
     * Reads any length the VarInt gives; the real wrapper caps string length and throws on longer
     * strings, in both reading and writing.
     */
    public String readString() {
        return buffer.readCharSequence(readVarInt(), StandardCharsets.UTF_8).toString();
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }

    public void writeBoolean(boolean v) {
        buffer.writeBoolean(v);
    }

    public void writeByte(int v) {
        buffer.writeByte(v);
    }

    public void writeUnsignedByte(int v) {
        buffer.writeByte(v);
    }

    public void writeShort(int v) {
        buffer.writeShort(v);
    }

    public void writeInt(int v) {
        buffer.writeInt(v);
    }

    public void writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            buffer.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        buffer.writeByte(v);
    }

    public void writeLong(long v) {
        buffer.writeLong(v);
    }

    public void writeFloat(float v) {
        buffer.writeFloat(v);
    }

    public void writeDouble(double v) {
        buffer.writeDouble(v);
    }

    public void writeString(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buffer.writeBytes(bytes);
    }

    public void writeUUID(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
    }
}
