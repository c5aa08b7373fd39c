/*
 * A check type that declares no members of its own.
 */
package ac.grim.grimac;

public class PacketOrderCheck implements Check {
}
