// Stand-in for the packet library: type of an entity metadata value.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.data;

public class EntityDataType<T> {
    private final int id;
    private final String name;

    EntityDataType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
