/*
 * Wraps a started Host whose console stream goes to a null output; the checks read the host's own
 * output list and sent-packet list instead. Packets are turned into console lines as hex bodies:
 * "recv" for packets from the client and "send" for server packets. join returns the GrimPlayer
 * the plug-in's player data manager created for that user, so tests can read and change its fields
 * directly.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HexFormat;
import java.util.List;
import java.util.function.Consumer;

import standin.Host;

/**
 * The plug-in started on the stand-in server, with shorthands for the console lines.
 */
final class TestServer {
    final Host host;

    TestServer(File folder) {
        // Console output is discarded here; printed() reads the lines the host keeps through
        // getOutput.
        host = new Host(new PrintStream(OutputStream.nullOutputStream()), folder);
        host.start();
    }

    GrimPlayer join(String name, String version) {
        host.handle("join " + name + " " + version);
        return GrimPlugin.INSTANCE.getPlayerDataManager().getPlayer(host.getUser(name));
    }

    void recv(String name, String type, Consumer<PacketWrapper<?>> fields) {
        host.handle("recv " + name + " " + type + " " + hex(fields));
    }

    void send(String name, PacketWrapper<?> packet) {
        // prepareForSend is called before the body is read, so the wrapper has a buffer to write
        // into and take bytes from. The type name in the line comes from the packet's own type
        // data.
        packet.prepareForSend();
        host.handle("send " + name + " " + packet.getPacketTypeData().name() + " " + hex((ByteBuf) packet.getBuffer()));
    }

    void pong(String name, int id) {
        recv(name, "PONG", w -> w.writeInt(id));
    }

    void move(String name, double x, double y, double z, float yaw, float pitch) {
        recv(name, "PLAYER_POSITION_AND_ROTATION", w -> {
            w.writeDouble(x);
            w.writeDouble(y);
            w.writeDouble(z);
            w.writeFloat(yaw);
            w.writeFloat(pitch);
            // The last field is the on-ground flag, always true here.
            w.writeBoolean(true);
        });
    }

    List<String> sentTypes(String name) {
        // Names come in the order the packets were sent, so index 0 is the first packet sent back.
        return host.getSent(name).stream().map(packet -> packet.getPacketTypeData().name()).toList();
    }

    boolean printed(String text) {
        // Substring match, so "[cancelled]" matches any cancelled line, whatever follows it.
        return host.getOutput().stream().anyMatch(line -> line.contains(text));
    }

    static String hex(Consumer<PacketWrapper<?>> fields) {
        // The PONG wrapper serves only as a buffer to write fields into. Its type is never sent,
        // because only the written bytes are encoded.
        PacketWrapper<?> packet = new PacketWrapper<>(PacketType.Play.Client.PONG);
        packet.prepareForSend();
        fields.accept(packet);
        return hex((ByteBuf) packet.getBuffer());
    }

    private static String hex(ByteBuf buffer) {
        return HexFormat.of().formatHex(ByteBufUtil.getBytes(buffer));
    }
}
