/*
 * Records a block change that waits on a transaction id.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;

/**
 * A block whose open or closed state the client takes on once it answers the transaction.
 * Changes of the same block are equal, so a new one replaces the old.
 */
public record PendingBlockChange(Vector3i position, int transaction, boolean closed) {
    /**
     * Only position counts, so a hash collection holds at most one change per block, whatever its
     * transaction or state; hashCode matches to keep the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PendingBlockChange other && position.equals(other.position);
    }

    @Override
    public int hashCode() {
        return position.hashCode();
    }
}
