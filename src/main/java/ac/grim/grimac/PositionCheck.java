/*
 * A packet check that overrides neither packet hook.
 */
package ac.grim.grimac;

public class PositionCheck implements PacketCheck, RegisteredCheck<GrimPlayer> {
}
