/*
 * Holds one public floating flag for a vehicle, false by default.
 */
package ac.grim.grimac;

public class VehicleData {
    public boolean floating;
}
