/*
 * A grouped packet check that overrides neither hook.
 */
package ac.grim.grimac;

public class ScaffoldCheck implements PacketCheck, GroupedCheck {
}
