// Stand-in for the packet library: listener priorities, called lowest first.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.event;

public enum PacketListenerPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
