/*
 * Keeps the CollisionBox type through expand so calls can chain. Everything else comes from
 * AttributeContainer, whose offset returns the parent type.
 */
package ac.grim.grimac;

/**
 * The box of a player in one pose.
 */
public class CollisionBox extends AttributeContainer {
    public CollisionBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        super(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public CollisionBox expand(double amount) {
        super.expand(amount);
        return this;
    }
}
