// Stand-in for the packet library: a position with yaw and pitch.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;

public class Location {
    /**
     * Fixed here, while the Location of PacketEvents has setters for position, yaw and pitch.
     */
    private final Vector3d position;
    private final float yaw;
    private final float pitch;

    public Location(Vector3d position, float yaw, float pitch) {
        this.position = position;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Location(double x, double y, double z, float yaw, float pitch) {
        this(new Vector3d(x, y, z), yaw, pitch);
    }

    public Vector3d getPosition() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }
}
