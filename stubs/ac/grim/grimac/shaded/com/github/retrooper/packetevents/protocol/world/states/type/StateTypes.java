// Stand-in for the packet library: block types.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type;

public enum StateTypes implements StateType {
    AIR(false), STONE(true), WATER(false), LILY_PAD(false), ICE(true), SLIME_BLOCK(true), SHULKER_BOX(true),
    RED_SHULKER_BOX(true), PISTON_HEAD(true);

    private final boolean solid;

    StateTypes(boolean solid) {
        this.solid = solid;
    }

    @Override
    public boolean isSolid() {
        return solid;
    }
}
