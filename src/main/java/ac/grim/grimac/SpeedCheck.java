package ac.grim.grimac;

/**
 * A grouped check that declares no members of its own.
 */
public class SpeedCheck implements GroupedCheck {
}
