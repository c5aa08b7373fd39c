/*
 * A packet check type that adds nothing to the PacketCheck interface.
 */
package ac.grim.grimac;

public class ElytraCheck implements PacketCheck {
}
