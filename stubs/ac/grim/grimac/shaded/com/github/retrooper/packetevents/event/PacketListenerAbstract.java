// Stand-in for the packet library: base class of packet listeners.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.event;

public abstract class PacketListenerAbstract {
    private final PacketListenerPriority priority;

    public PacketListenerAbstract() {
        this(PacketListenerPriority.NORMAL);
    }

    public PacketListenerAbstract(PacketListenerPriority priority) {
        this.priority = priority;
    }

    public PacketListenerPriority getPriority() {
        return priority;
    }

    public void onPacketReceive(PacketReceiveEvent event) {
    }

    public void onPacketSend(PacketSendEvent event) {
    }

    public void onUserLogin(UserLoginEvent event) {
    }

    public void onUserDisconnect(UserDisconnectEvent event) {
    }
}
