package ac.grim.grimac;

public enum MovementContext2 {
    DEFAULT,
    HORIZONTAL_CLAMP,
    VERTICAL_CLAMP,
    STEP_CLAMP
}
