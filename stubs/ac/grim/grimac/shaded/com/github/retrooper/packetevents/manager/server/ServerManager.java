// Stand-in for the packet library: server version from the system property standin.server.version.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.manager.server;

public class ServerManager {
    /**
     * Reads a system property, while PacketEvents detects the version of the running server.
     */
    public ServerVersion getVersion() {
        return ServerVersion.fromString(System.getProperty("standin.server.version", "1.21"));
    }
}
