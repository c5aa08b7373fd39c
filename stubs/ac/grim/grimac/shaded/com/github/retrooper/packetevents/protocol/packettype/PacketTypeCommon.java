// Stand-in for the packet library: common type of packet types.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype;

public interface PacketTypeCommon {
    String name();
}
