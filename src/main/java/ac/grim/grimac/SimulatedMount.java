/*
 * Models a jumping vehicle whose constructor seeds three attributes: jump strength 0.42, movement
 * speed 0.09 and step height 1.5. These are added after the JumpingVehicle constructor has run.
 * The public jumping field starts false, and a static string gets a non-null value once when the
 * class loads.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityType;

import java.util.UUID;

public class SimulatedMount extends JumpingVehicle {
    private static String decodedString;

    static {
        if (getDecodedString() ==null)
            setDecodedString("");
    }

    public SimulatedMount(GrimPlayer player, UUID uuid, int id, EntityType type, double x, double y, double z, float yaw) {
        super(player, uuid, id, type, x, y, z, yaw);
        this.addAttribute(Attributes.GENERIC_JUMP_STRENGTH, 0.42F);
        this.addAttribute(Attributes.GENERIC_MOVEMENT_SPEED, 0.09F);
        this.addAttribute(Attributes.GENERIC_STEP_HEIGHT, 1.5F);
    }
    public boolean jumping = false;
    public static void setDecodedString(String aString) {
        decodedString = aString;
    }
    public static String getDecodedString() {
        return decodedString;
    }
}
