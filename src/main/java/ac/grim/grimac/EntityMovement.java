/*
 * Static helpers step an EntityPosition toward a target point, with each call limited by a speed
 * or reach, and return the new position built through offset, offsetBy or moveToY with the
 * caller's MovementContext. moveTowardsTarget spends its reach on the vertical gap first and gives
 * whatever is left to horizontal movement.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

public final class EntityMovement {
    private static String cachedText;

    static {
        if (getCachedText() == null) {
            setCachedText("");
        }
    }

    /**
     * Only moves when the target lies below; a target at or above the entity's height returns the
     * entity unchanged.
     */
    public static EntityPosition settleVertical(EntityPosition entity, Vector3d target, double speed, MovementContext cache) {
        if (target.getY() < entity.getY()) {
            return moveVertically(entity, target, speed, cache);
        }
        return entity;
    }

    public static EntityPosition moveVertically(EntityPosition entity, Vector3d target, double speed, MovementContext cache) {
        double dy = target.getY() - entity.getY();
        // Clamps the step to speed but keeps its direction, e.g. dy -3 with speed 1 becomes -1.
        if (Math.abs(dy) > speed) {
            dy = speed * Math.signum(dy);
        }
        return entity.offset(0, dy, 0, cache);
    }

    public static EntityPosition moveHorizontally(EntityPosition entity, Vector3d target, double speed, MovementContext cache) {
        // Drops height from both points so speed limits only horizontal distance; zero distance
        // returns early, which avoids normalizing a zero vector.
        Vector3d diff = target.withY(0).subtract(entity.withY(0));
        double distance = diff.length();
        if (distance == 0) {
            return entity;
        }
        return entity.offsetBy(diff.normalize().multiply(Math.min(speed, distance)), cache);
    }

    public static EntityPosition moveTowardsTarget(EntityPosition entity, Vector3d target, double reach, MovementContext cache) {
        double dy = target.getY() - entity.getY();
        if (Math.abs(dy) > reach) {
            double newY = reach * Math.signum(dy);
            return entity.offset(0,  newY, 0, cache);
        } else {
            // For reach 5 and dy 3, 4 units remain for horizontal movement, after which the height
            // is set to the target's directly.
            double remaining = Math.sqrt(reach * reach - dy * dy);  // c^2 = a^2 + b^2
            return moveHorizontally(entity, target, remaining, cache).moveToY(target.getY(), cache);
        }
    }

    public static void setCachedText(String cachedText) {
        EntityMovement.cachedText = cachedText;
    }

    public static String getCachedText() {
        return cachedText;
    }
}
