// Stand-in for the packet library: event for a user that left.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.event;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.User;

public class UserDisconnectEvent extends PacketEvent {
    private final User user;

    public UserDisconnectEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
