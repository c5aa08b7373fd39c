/*
 * A check type that joins GroupedCheck and Check and adds nothing of its own.
 */
package ac.grim.grimac;

public class KnockbackCheck implements GroupedCheck, Check {
}
