// Stand-in for the packet library: hands.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
