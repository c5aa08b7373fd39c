/*
 * A check type that joins Check and PacketCheck and adds nothing of its own.
 */
package ac.grim.grimac;

public class FlyCheck implements Check, PacketCheck {
}
