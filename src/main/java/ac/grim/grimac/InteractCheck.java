/*
 * A packet check type that adds nothing to PacketCheck.
 */
package ac.grim.grimac;

public class InteractCheck implements PacketCheck {
}
