/*
 * Describes one mod the client reported: display name, id, version and source type.
 */
package ac.grim.grimac;

public record ClientModInfo(String displayName, String id, String version, ModSourceType type) {
}
