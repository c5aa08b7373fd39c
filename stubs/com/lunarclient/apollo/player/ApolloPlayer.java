// Stand-in for the Lunar Client API: a player known to the client API, wrapping the server's player.
package com.lunarclient.apollo.player;

public class ApolloPlayer {
    private final Object player;

    public ApolloPlayer(Object player) {
        this.player = player;
    }

    public Object getPlayer() {
        return player;
    }
}
