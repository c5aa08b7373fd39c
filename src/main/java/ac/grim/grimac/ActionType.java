/*
 * Kinds of player action, with IGNORED and OTHER for actions that are not singled out.
 */
package ac.grim.grimac;

public enum ActionType {
    IGNORED,
    ANIMATION,
    DROP,
    START_DIGGING,
    ATTACK,
    OTHER
}
