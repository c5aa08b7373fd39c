/*
 * Declares an aim check that only marks itself as a GroupedCheck and has no members of its own.
 */
package ac.grim.grimac;

public class AimCheck implements GroupedCheck {
}
