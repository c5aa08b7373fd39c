// Stand-in for the packet library: immutable double vector.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.util;

public class Vector3d {
    public final double x;
    public final double y;
    public final double z;

    public Vector3d() {
        this(0, 0, 0);
    }

    public Vector3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector3d withX(double x) {
        return new Vector3d(x, y, z);
    }

    public Vector3d withY(double y) {
        return new Vector3d(x, y, z);
    }

    public Vector3d withZ(double z) {
        return new Vector3d(x, y, z);
    }

    public Vector3d add(Vector3d o) {
        return add(o.x, o.y, o.z);
    }

    public Vector3d add(double x, double y, double z) {
        return new Vector3d(this.x + x, this.y + y, this.z + z);
    }

    public Vector3d subtract(Vector3d o) {
        return subtract(o.x, o.y, o.z);
    }

    public Vector3d subtract(double x, double y, double z) {
        return new Vector3d(this.x - x, this.y - y, this.z - z);
    }

    public Vector3d multiply(double m) {
        return multiply(m, m, m);
    }

    public Vector3d multiply(double x, double y, double z) {
        return new Vector3d(this.x * x, this.y * y, this.z * z);
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vector3d normalize() {
        double l = length();
        return l == 0 ? new Vector3d() : multiply(1 / l);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vector3d v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }

    @Override
    public String toString() {
        return "Vector3d{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
