// Stand-in for the Lunar Client API: the client told its versions and installed mods.
package com.lunarclient.apollo.event.player;

import com.lunarclient.apollo.client.mod.LunarClientMod;
import com.lunarclient.apollo.event.Event;
import com.lunarclient.apollo.player.ApolloPlayer;
import java.util.List;

public class ApolloPlayerHandshakeEvent implements Event {
    private final ApolloPlayer player;
    private final String minecraftVersion;
    private final String lunarClientVersion;
    private final List<LunarClientMod> installedMods;

    public ApolloPlayerHandshakeEvent(ApolloPlayer player, String minecraftVersion, String lunarClientVersion,
                                      List<LunarClientMod> installedMods) {
        this.player = player;
        this.minecraftVersion = minecraftVersion;
        this.lunarClientVersion = lunarClientVersion;
        this.installedMods = installedMods;
    }

    public ApolloPlayer getPlayer() {
        return player;
    }

    public String getMinecraftVersion() {
        return minecraftVersion;
    }

    public String getLunarClientVersion() {
        return lunarClientVersion;
    }

    public List<LunarClientMod> getInstalledMods() {
        return installedMods;
    }
}
