// Stand-in for the packet library: digging actions.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player;

public enum DiggingAction {
    START_DIGGING, CANCELLED_DIGGING, FINISHED_DIGGING, DROP_ITEM_STACK, DROP_ITEM, RELEASE_USE_ITEM, SWAP_ITEM_WITH_OFFHAND
}
