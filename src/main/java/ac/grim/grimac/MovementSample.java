/*
 * Holds one immutable snapshot of a movement: position, velocity, yaw, pitch, ground state and its
 * context. Lombok generates the getters and an all-fields constructor. A shared static int array
 * with five slots is created when the class loads, if none is set yet.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public final class MovementSample {
    private final Vector3d position;
    private final Vector3d velocity;
    private final float yaw;
    private final float pitch;
    private final boolean onGround;
    private final MovementContext context;
    private static int[] cache;
    static {
        if(getCache() ==null)
            setCache(new int[5]);
    }
    public static void setCache(int[] cache) {
        MovementSample.cache = cache;
    }
    public static int[] getCache(){
        return cache;
    }
}
