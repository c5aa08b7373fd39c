package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;

/**
 * A block whose open or closed state the client takes on once it answers the transaction.
 */
public record PendingBlockChange(Vector3i position, int transaction, boolean closed) {
}
