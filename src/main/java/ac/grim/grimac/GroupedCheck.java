/*
 * Marks checks that register against a GrimPlayer, adding no methods.
 */
package ac.grim.grimac;

public interface GroupedCheck extends RegisteredCheck<GrimPlayer> {
}
