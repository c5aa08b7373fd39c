// Stand-in for the packet library: base class of events.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.event;

public abstract class PacketEvent {
}
