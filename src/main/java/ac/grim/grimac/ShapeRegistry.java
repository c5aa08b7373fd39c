/*
 * Picks a shape provider by block type and wraps it so that every returned shape is moved to the
 * block's coordinates.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.type.StateTypes;

/**
 * The collision shape of each block type, placed at the block's position.
 */
public final class ShapeRegistry {
    private static final ShapeProvider FACING = new FacingShapeProvider();
    /**
     * A new box on each call, so offsetting one result leaves the others unchanged.
     */
    private static final ShapeProvider FULL = (player, version, state, x, y, z) -> new ShapeBox(0, 0, 0, 16, 16, 16);
    private static final ShapeProvider EMPTY = (player, version, state, x, y, z) -> new CompoundShape();

    public static ShapeProvider getShape(StateType type) {
        // Piston heads take the facing provider, other solid types a full block, and the rest an
        // empty compound shape.
        ShapeProvider shape = type == StateTypes.PISTON_HEAD ? FACING : type.isSolid() ? FULL : EMPTY;
        return (player, version, state, x, y, z) -> shape.getCollisionBox(player, version, state, x, y, z).offset(x, y, z);
    }
}
