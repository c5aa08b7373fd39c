// Stand-in for the packet library: client movement packets (position and/or rotation, on-ground flag).
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.client;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.ProtocolPacketEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.Location;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientPlayerFlying extends PacketWrapper<WrapperPlayClientPlayerFlying> {
    private boolean positionChanged;
    private boolean rotationChanged;
    private Vector3d position;
    private float yaw;
    private float pitch;
    private boolean onGround;

    public WrapperPlayClientPlayerFlying(ProtocolPacketEvent event) {
        super(event);
    }

    public static boolean isFlying(PacketTypeCommon type) {
        return type == PacketType.Play.Client.PLAYER_FLYING || type == PacketType.Play.Client.PLAYER_POSITION
                || type == PacketType.Play.Client.PLAYER_POSITION_AND_ROTATION || type == PacketType.Play.Client.PLAYER_ROTATION;
    }

    @Override
    protected void read() {
        PacketTypeCommon type = getPacketTypeData();
        positionChanged = type == PacketType.Play.Client.PLAYER_POSITION || type == PacketType.Play.Client.PLAYER_POSITION_AND_ROTATION;
        rotationChanged = type == PacketType.Play.Client.PLAYER_ROTATION || type == PacketType.Play.Client.PLAYER_POSITION_AND_ROTATION;
        position = positionChanged ? new Vector3d(readDouble(), readDouble(), readDouble()) : new Vector3d();
        if (rotationChanged) {
            yaw = readFloat();
            pitch = readFloat();
        }
        // Reads onGround as one boolean; newer real protocol versions send a flags byte instead,
        // which the real wrapper also decodes.
        onGround = readBoolean();
    }

    public boolean hasPositionChanged() {
        return positionChanged;
    }

    public boolean hasRotationChanged() {
        return rotationChanged;
    }

    public Location getLocation() {
        return new Location(position, yaw, pitch);
    }
}
