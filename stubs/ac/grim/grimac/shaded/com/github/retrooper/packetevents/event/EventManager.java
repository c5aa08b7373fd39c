// Stand-in for the packet library: keeps listeners in priority order and hands events to them.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private final List<PacketListenerAbstract> listeners = new CopyOnWriteArrayList<>();

    public synchronized PacketListenerAbstract registerListener(PacketListenerAbstract listener) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).getPriority().compareTo(listener.getPriority()) <= 0) i++;
        listeners.add(i, listener);
        return listener;
    }

    public void registerListeners(PacketListenerAbstract... listeners) {
        for (PacketListenerAbstract l : listeners) registerListener(l);
    }

    /**
     * An exception from a listener here stops the loop and reaches the caller, while PacketEvents
     * catches and logs it and goes on.
     */
    public void callEvent(PacketEvent event) {
        for (PacketListenerAbstract l : listeners) {
            if (event instanceof PacketReceiveEvent e) l.onPacketReceive(e);
            else if (event instanceof PacketSendEvent e) l.onPacketSend(e);
            else if (event instanceof UserLoginEvent e) l.onUserLogin(e);
            else if (event instanceof UserDisconnectEvent e) l.onUserDisconnect(e);
        }
    }
}
