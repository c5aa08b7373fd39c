/*
 * A registered check that declares no members of its own.
 */
package ac.grim.grimac;

public class VehicleCheck implements RegisteredCheck<GrimPlayer> {
}
