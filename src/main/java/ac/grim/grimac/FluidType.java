/*
 * Five positions relative to fluid, from under flowing water to in the air.
 */
package ac.grim.grimac;

public enum FluidType {
    UNDER_FLOWING_WATER,
    UNDER_WATER,
    IN_WATER,
    ON_LAND,
    IN_AIR
}
