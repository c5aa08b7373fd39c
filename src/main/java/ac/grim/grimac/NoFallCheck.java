/*
 * A grouped check that declares no members of its own.
 */
package ac.grim.grimac;

public class NoFallCheck implements GroupedCheck {
}
