/*
 * A packet check that overrides neither packet hook.
 */
package ac.grim.grimac;

public class StepCheck implements PacketCheck {
}
