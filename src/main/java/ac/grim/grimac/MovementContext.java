/*
 * Labels which movement clamp, if any, applies to a calculation.
 */
package ac.grim.grimac;

public enum MovementContext {
    DEFAULT,
    HORIZONTAL_CLAMP,
    VERTICAL_CLAMP,
    STEP_CLAMP
}
