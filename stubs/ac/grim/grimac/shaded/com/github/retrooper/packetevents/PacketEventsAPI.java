// Stand-in for the packet library: API object with the server and event managers.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.EventManager;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.manager.server.ServerManager;

public class PacketEventsAPI {
    private final ServerManager serverManager = new ServerManager();
    private final EventManager eventManager = new EventManager();
    private volatile boolean initialized;

    public ServerManager getServerManager() {
        return serverManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    /**
     * Only sets the flag in this stub, while the init of PacketEvents also sets up its packet
     * injection.
     */
    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
