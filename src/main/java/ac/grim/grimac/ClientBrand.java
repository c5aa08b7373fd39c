/*
 * Lists the client brands that are told apart; ClientInfo starts at VANILLA.
 */
package ac.grim.grimac;

public enum ClientBrand {
    VANILLA,
    LUNAR;

    public static DebugFlags[] getCachedItems() {
        return null;
    }
}
