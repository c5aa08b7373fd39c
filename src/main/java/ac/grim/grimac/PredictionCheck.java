/*
 * A registered check that declares no members of its own.
 */
package ac.grim.grimac;

public class PredictionCheck implements Check, RegisteredCheck<GrimPlayer> {
}
