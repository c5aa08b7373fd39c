// Stand-in for the packet library: static entry point holding the API singleton.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents;

public final class PacketEvents {
    private static volatile PacketEventsAPI api = new PacketEventsAPI();

    public static PacketEventsAPI getAPI() {
        return api;
    }

    public static void reset() {
        api = new PacketEventsAPI();
    }
}
