/*
 * A vector that also carries the movement context that produced it and whether a step-up happened.
 * Every derive method builds a new position through withXYZ, which replaces the context with the
 * one passed in but copies stepped. A flag set on one position is therefore kept by every position
 * derived from it. moveToY does the same as withY, and offsetBy adds the vector's components.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import lombok.Getter;

/**
 * A position reached by a movement, with the context that produced it.
 */
@Getter
public class EntityPosition extends Vector3d {
    private final MovementContext context;
    private final boolean stepped;

    public EntityPosition(double x, double y, double z, MovementContext context, boolean stepped) {
        super(x, y, z);
        this.context = context;
        this.stepped = stepped;
    }

    public EntityPosition withXYZ(double x, double y, double z, MovementContext context) {
        return new EntityPosition(x, y, z, context, stepped);
    }

    public EntityPosition withX(double x, MovementContext context) {
        return withXYZ(x, this.y, this.z, context);
    }

    public EntityPosition withY(double y, MovementContext context) {
        return withXYZ(this.x, y, this.z, context);
    }

    public EntityPosition withZ(double z, MovementContext context) {
        return withXYZ(this.x, this.y, z, context);
    }

    public EntityPosition moveToY(double y, MovementContext context) {
        return withY(y, context);
    }

    public EntityPosition offset(double x, double y, double z, MovementContext context) {
        return withXYZ(this.x + x, this.y + y, this.z + z, context);
    }

    public EntityPosition offsetBy(Vector3d offset, MovementContext context) {
        return offset(offset.getX(), offset.getY(), offset.getZ(), context);
    }
}
