// Stand-in for the packet library: client versions, oldest first.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player;

public enum ClientVersion {
    /**
     * Versions that PacketEvents has, such as 1.20, are missing here, so fromString("1.20")
     * throws.
     */
    V_1_7_10, V_1_8, V_1_9, V_1_12_2, V_1_13, V_1_14, V_1_15, V_1_16, V_1_18_2, V_1_19, V_1_19_4, V_1_20_5, V_1_21;

    public boolean isNewerThan(ClientVersion o) {
        return ordinal() > o.ordinal();
    }

    public boolean isNewerThanOrEquals(ClientVersion o) {
        return ordinal() >= o.ordinal();
    }

    public boolean isOlderThan(ClientVersion o) {
        return ordinal() < o.ordinal();
    }

    public boolean isOlderThanOrEquals(ClientVersion o) {
        return ordinal() <= o.ordinal();
    }

    public static ClientVersion fromString(String s) {
        return valueOf("V_" + s.trim().replace('.', '_'));
    }
}
