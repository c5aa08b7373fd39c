// Stand-in for the Lunar Client API: a player using the client was registered.
package com.lunarclient.apollo.event.player;

import com.lunarclient.apollo.event.Event;
import com.lunarclient.apollo.player.ApolloPlayer;

public class ApolloRegisterPlayerEvent implements Event {
    private final ApolloPlayer player;

    public ApolloRegisterPlayerEvent(ApolloPlayer player) {
        this.player = player;
    }

    public ApolloPlayer getPlayer() {
        return player;
    }
}
