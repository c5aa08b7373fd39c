/*
 * Names a check; AbstractCheck uses the name in its failure log line.
 */
package ac.grim.grimac;

public record CheckData(String name) {
}
