/*
 * Where a client mod came from, split by loader and by internal or external source.
 */
package ac.grim.grimac;

public enum ModSourceType {
    FABRIC_INTERNAL,
    FABRIC_EXTERNAL,
    FORGE_INTERNAL,
    FORGE_EXTERNAL,
    UNSPECIFIED
}
