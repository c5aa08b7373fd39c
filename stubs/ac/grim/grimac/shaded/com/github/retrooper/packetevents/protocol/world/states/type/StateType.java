// Stand-in for the packet library: a block type.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type;

public interface StateType {
    String name();

    boolean isSolid();
}
