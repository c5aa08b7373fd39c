/*
 * Holds the client brand, which is VANILLA until set, and a mutable list of reported mods that
 * callers add to through the getter.
 */
package ac.grim.grimac;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * What the player's client has told about itself.
 */
@Getter
public class ClientInfo {
    private final List<ClientModInfo> mods = new ArrayList<>();
    @Setter
    private ClientBrand clientBrand = ClientBrand.VANILLA;
}
