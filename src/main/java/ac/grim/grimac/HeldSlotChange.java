package ac.grim.grimac;

/**
 * A held slot swap: the slot held before, the slot sent, the slot the client held when it answered, and when it was sent.
 */
public record HeldSlotChange(int originalSlot, int sentSlot, int clientSlot, long sentAt) {
}
