/*
 * Holds one hit sample: the tick index, entity id, whether it was on the ground, a direction
 * vector and a distance. The four-argument constructor leaves distance at its default, while the
 * five-argument one sets it. Direction, tick index and entity id are final; ground state and
 * distance can change afterwards.
 */
package ac.grim.grimac;

import org.bukkit.util.Vector;

public class VectorHit {
	public final Vector direction;
	public final int tickIndex, entityId;
	/**
	 * Defaults to Integer.MAX_VALUE, 2147483647, so any measured distance compares as smaller.
	 */
	public double distance = Integer.MAX_VALUE;
	public boolean onGround;

	public VectorHit(int tickIndex, int entityId, boolean onGround, Vector direction) {
		this.tickIndex = tickIndex;
		this.direction = direction;
		this.entityId = entityId;
		this.onGround = onGround;
	}

	public VectorHit(int tickIndex, int entityId, Vector direction, boolean onGround, double distance) {
		this.tickIndex = tickIndex;
		this.direction = direction;
		this.entityId = entityId;
		this.onGround = onGround;
		this.distance = distance;
	}
}
