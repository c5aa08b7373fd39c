/*
 * Fly and walk speeds with fixed defaults; Lombok adds getters only.
 */
package ac.grim.grimac;

import lombok.Getter;

@Getter
public class PlayerAbilities {
    private float flySpeed = 0.05F;
    private float walkSpeed = 0.1F;
}
