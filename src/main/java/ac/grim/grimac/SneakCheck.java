/*
 * A grouped packet check that overrides neither hook.
 */
package ac.grim.grimac;

public class SneakCheck implements PacketCheck, GroupedCheck {
}
