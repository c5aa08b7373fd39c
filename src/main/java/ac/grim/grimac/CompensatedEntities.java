/*
 * Keeps the player's view of entities by reading outgoing packets. Spawns add an entry by entity
 * id and destroys remove it. Passenger updates set or clear what the player's own entity rides,
 * and player-info adds cache game profiles by UUID. Potion queries read the player's own entity, a
 * SimulatedPlayer created once in the constructor.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.UserProfile;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion.PotionType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.potion.PotionTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDestroyEntities;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoUpdate;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSetPassengers;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.IntStream;

/**
 * The player's own entity and the entities that the server has spawned for the player.
 */
public class CompensatedEntities implements PacketListener {
    private final GrimPlayer player;
    /**
     * Final, so it is the same object for this tracker's lifetime; riding state and potion queries
     * use it.
     */
    private final SimulatedPlayer self;
    private final Map<Integer, AttributeInstance> entities = new HashMap<>();
    /**
     * Public and filled only from ADD_PLAYER entries; nothing here removes entries.
     */
    public final Map<UUID, UserProfile> profiles = new HashMap<>();

    public CompensatedEntities(GrimPlayer player) {
        this.player = player;
        this.self = new SimulatedPlayer(player);
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (event.getPacketType() == PacketType.Play.Server.SPAWN_ENTITY) {
            WrapperPlayServerSpawnEntity spawn = new WrapperPlayServerSpawnEntity(event);
            Vector3d position = spawn.getPosition();
            EntityType type = spawn.getEntityType();
            // Horses and skeleton horses become SimulatedMount, which also takes the spawn yaw;
            // other types get a plain AttributeInstance. Reusing an id replaces the old entry.
            entities.put(spawn.getEntityId(), type == EntityTypes.HORSE || type == EntityTypes.SKELETON_HORSE
                    ? new SimulatedMount(player, spawn.getUUID(), spawn.getEntityId(), type, position.getX(), position.getY(), position.getZ(), spawn.getYaw())
                    : new AttributeInstance(player, spawn.getUUID(), spawn.getEntityId(), type, position.getX(), position.getY(), position.getZ()));
        } else if (event.getPacketType() == PacketType.Play.Server.DESTROY_ENTITIES) {
            // Ids that were never tracked are simply ignored by remove.
            for (int id : new WrapperPlayServerDestroyEntities(event).getEntityIds()) entities.remove(id);
        } else if (event.getPacketType() == PacketType.Play.Server.SET_PASSENGERS) {
            WrapperPlayServerSetPassengers passengers = new WrapperPlayServerSetPassengers(event);
            // Null when the vehicle was never spawned or was destroyed; listing the player then
            // sets riding to null.
            AttributeInstance vehicle = entities.get(passengers.getEntityId());
            // The packet lists a vehicle's whole passenger set. If the player is in it, the player
            // rides this vehicle. If the player was on this vehicle and is no longer listed,
            // riding is cleared. Updates for other vehicles leave riding alone.
            if (IntStream.of(passengers.getPassengers()).anyMatch(id -> id == player.entityId)) {
                self.riding = vehicle;
            } else if (self.riding == vehicle) {
                self.riding = null;
            }
        } else if (event.getPacketType() == PacketType.Play.Server.PLAYER_INFO_UPDATE) {
            WrapperPlayServerPlayerInfoUpdate update = new WrapperPlayServerPlayerInfoUpdate(event);
            // Caches profiles only when the action set includes ADD_PLAYER; other actions in the
            // packet are not read.
            if (update.getActions().contains(WrapperPlayServerPlayerInfoUpdate.Action.ADD_PLAYER)) {
                for (WrapperPlayServerPlayerInfoUpdate.PlayerInfo info : update.getEntries()) {
                    profiles.put(info.getGameProfile().getUUID(), info.getGameProfile());
                }
            }
        }
    }

    public AttributeInstance getSelf() {
        return self;
    }

    public AttributeInstance getEntity(int entityId) {
        return entities.get(entityId);
    }

    public Optional<Integer> getPotionLevel(PotionType type) {
        // Reads only the player's own effects, not those of other entities.
        return self.getPotionLevel(type);
    }

    public boolean hasPotionEffect(PotionType type) {
        return getPotionLevel(type).isPresent();
    }

    /**
     * Empty when the player has no slow falling; otherwise it holds its level.
     */
    public Optional<Integer> getSlowFallingLevel() {
        return getPotionLevel(PotionTypes.SLOW_FALLING);
    }
}
