/*
 * A grouped check type that adds nothing to GroupedCheck.
 */
package ac.grim.grimac;

public class FlightCheck implements GroupedCheck {
}
