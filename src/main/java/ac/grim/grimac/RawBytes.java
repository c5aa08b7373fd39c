/*
 * Exposes an object's contents as a byte array.
 */
package ac.grim.grimac;

public interface RawBytes {
    byte[] getBytes();
}
