/*
 * Gives an entity's width and height from a fixed table by entity type, with boats sized by client
 * version. Types not listed get 0.6 by 1.8.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.entity.type.EntityTypes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;

/**
 * The size of an entity as the client sees it.
 */
public final class PoseRules {
    public static float getWidth(ClientVersion version, AttributeInstance entity) {
        // Each getter builds the array anew; index 0 is width and index 1 is height.
        return size(version, entity)[0];
    }

    public static float getHeight(ClientVersion version, AttributeInstance entity) {
        return size(version, entity)[1];
    }

    private static float[] size(ClientVersion version, AttributeInstance entity) {
        switch ((EntityTypes) entity.getType()) {
            case BOAT:
                // Clients before 1.9 use 1.5 by 0.6, later ones 1.375 by 0.5625.
                return version.isOlderThan(ClientVersion.V_1_9) ? new float[]{1.5F, 0.6F} : new float[]{1.375F, 0.5625F};
            case HORSE:
            case SKELETON_HORSE:
                return new float[]{1.3964844F, 1.6F};
            case PIG:
                return new float[]{0.9F, 0.9F};
            case SLIME:
                return new float[]{0.51000005F, 0.51000005F};
            case END_CRYSTAL:
                return new float[]{2F, 2F};
            case ZOMBIE:
                return new float[]{0.6F, 1.95F};
            default:
                return new float[]{0.6F, 1.8F};
        }
    }
}
