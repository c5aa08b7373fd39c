/*
 * Extends AttributeInstance with a public serialNumber, which the constructor sets to lookupKey,
 * and holds a static String array reached through a setter and getter.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityType;

import java.util.UUID;

public class FakeEntity extends AttributeInstance {
    public int serialNumber;
    private final static int lookupKey = 4;
    private static String[] lookupTable;

    static {
        if (getLookupTable() != null) {
            setLookupTable(new String[1]);
        }
    }

    /**
     * Passes every argument unchanged to the AttributeInstance constructor before it assigns
     * serialNumber.
     */
    public FakeEntity(GrimPlayer player, UUID uuid, int entityId, EntityType type, double x, double y, double z) {
        super(player, uuid, entityId, type, x, y, z);
        this.serialNumber = lookupKey;
    }

    public static void setLookupTable(String[] lookupTable) {
        FakeEntity.lookupTable = lookupTable;
    }

    public static String[] getLookupTable() {
        return lookupTable;
    }
}
