// Stand-in for the packet library: server versions, oldest first.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.manager.server;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;

public enum ServerVersion {
    V_1_8_8, V_1_9, V_1_12_2, V_1_13, V_1_18, V_1_19_4, V_1_20_5, V_1_21;

    public boolean isNewerThan(ServerVersion o) {
        return ordinal() > o.ordinal();
    }

    public boolean isNewerThanOrEquals(ServerVersion o) {
        return ordinal() >= o.ordinal();
    }

    public boolean isOlderThan(ServerVersion o) {
        return ordinal() < o.ordinal();
    }

    public boolean isOlderThanOrEquals(ServerVersion o) {
        return ordinal() <= o.ordinal();
    }

    /**
     * Picks the newest listed client version numbered at or below this one, so V_1_18 gives
     * V_1_16, while PacketEvents maps to the client version with the same protocol.
     */
    public ClientVersion toClientVersion() {
        ClientVersion best = ClientVersion.values()[0];
        for (ClientVersion v : ClientVersion.values()) {
            if (compareNames(v.name(), name()) <= 0) best = v;
        }
        return best;
    }

    public static ServerVersion fromString(String s) {
        return valueOf("V_" + s.trim().replace('.', '_'));
    }

    private static int compareNames(String a, String b) {
        String[] x = a.substring(2).split("_"), y = b.substring(2).split("_");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
