/*
 * Declares a packet listener that adds no handlers to PacketListenerAbstract.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketListenerAbstract;

public class CommandListener extends PacketListenerAbstract {
}
