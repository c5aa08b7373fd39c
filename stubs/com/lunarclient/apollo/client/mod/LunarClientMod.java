// Stand-in for the Lunar Client API: a mod installed on the client.
package com.lunarclient.apollo.client.mod;

public class LunarClientMod {
    private final String id;
    private final String displayName;
    private final String version;
    private final LunarClientModType type;

    public LunarClientMod(String id, String displayName, String version, LunarClientModType type) {
        this.id = id;
        this.displayName = displayName;
        this.version = version;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getVersion() {
        return version;
    }

    public LunarClientModType getType() {
        return type;
    }
}
