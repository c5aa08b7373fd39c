// Stand-in for the packet library: immutable float vector.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.util;

public class Vector3f {
    public final float x;
    public final float y;
    public final float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
