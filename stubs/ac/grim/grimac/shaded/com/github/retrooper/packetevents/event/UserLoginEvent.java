// Stand-in for the packet library: event for a user that logged in.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.event;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.User;

public class UserLoginEvent extends PacketEvent {
    private final User user;
    private final Object player;

    public UserLoginEvent(User user, Object player) {
        this.user = user;
        this.player = player;
    }

    public User getUser() {
        return user;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPlayer() {
        return (T) player;
    }
}
