// Stand-in for the packet library: play packet types.
package ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype;

/**
 * Only these packet types exist here, while PacketEvents lists every play packet.
 */
public class PacketType {
    public static class Play {
        public enum Client implements PacketTypeCommon {
            ENTITY_ACTION, PLAYER_DIGGING, ANIMATION, INTERACT_ENTITY, CLICK_WINDOW, PLAYER_BLOCK_PLACEMENT, USE_ITEM,
            PLAYER_FLYING, PLAYER_POSITION, PLAYER_POSITION_AND_ROTATION, PLAYER_ROTATION, PONG
        }

        public enum Server implements PacketTypeCommon {
            BLOCK_ACTION, BLOCK_CHANGE, TEAMS, HELD_ITEM_CHANGE, SPAWN_ENTITY, ENTITY_METADATA, DESTROY_ENTITIES, BUNDLE,
            PING, CHUNK_DATA, MAP_CHUNK_BULK, SET_SLOT, SET_PASSENGERS, PLAYER_INFO_UPDATE, CHANGE_GAME_STATE
        }
    }
}
