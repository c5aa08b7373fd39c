// Stand-in for the packet library: entity metadata value types.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data;

public final class EntityDataTypes {
    public static final EntityDataType<Byte> BYTE = new EntityDataType<>(0, "byte");
    public static final EntityDataType<Integer> INT = new EntityDataType<>(1, "int");
}
