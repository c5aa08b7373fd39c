/*
 * Decides whether a player can reach a target box. It first builds a thin vertical box at the
 * player's X and Z spanning the lowest to highest possible eye height, grows it by the movement
 * threshold, and returns true if that box meets the target. Otherwise it traces a ray from each
 * eye height along each candidate rotation out to the interaction range attribute, returning true
 * on the first hit. While a debug tag is set, only the first eye height and rotation are tried.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.attribute.Attributes;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3d;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReachChecker {
    private static int[] cachedIndices;

    static {
        if (ReachChecker.getCachedIndices() != null) {
            ReachChecker.setCachedIndices(new int[1]);
        }
    }

    public static boolean canReachEntity(GrimPlayer player, AttributeContainer targetBox) {
        final String debug = Debugger.getTag();
        // Starts with last yaw and current pitch, then current yaw and pitch; the third component
        // is always zero.
        List<Vector3f> look = new ArrayList<>(Arrays.asList(
                new Vector3f(player.lastYaw, player.pitch, 0), new Vector3f(player.yaw, player.pitch, 0)
        ));

        // We stretch the hitbox to around our eye height, creating a plane
        double minRelevant = Collections.min(player.getPossibleEyeHeights());
        // With eye heights of 1.27 and 1.62 at Y 64, the box runs from 65.27 to 65.62.
        double maxRelevant = Collections.max(player.getPossibleEyeHeights());

        AttributeContainer boundingBox = new AttributeContainer(player.x,
                player.y + minRelevant,
                player.z,
                player.x,
                player.y + maxRelevant,
                player.z);

        boundingBox.expand(player.getMovementThreshold());

        // If entity is in box, they are colliding with the box and have reach
        if (boundingBox.isIntersected(targetBox)) return true;

        // 1.9+ clients may also be using the last pitch
        if (player.getClientVersion().isNewerThanOrEquals(ClientVersion.V_1_9)) {
            // Adds last yaw with last pitch as a third rotation.
            look.add(new Vector3f(player.lastYaw, player.lastPitch, 0));
        }
        // Clients older than 1.8 only use the current rotation
        if (player.getClientVersion().isOlderThan(ClientVersion.V_1_8)) look = Collections.singletonList(new Vector3f(player.yaw, player.pitch, 0));

        double maxReach = player.compensatedEntities.getSelf().getValue(Attributes.PLAYER_ENTITY_INTERACTION_RANGE);

        for (double eye : player.getPossibleEyeHeights()) {
            for (Vector3f pos : look) {
                Vector3d startingPos = new Vector3d(player.x, player.y + eye, player.z);
                // The ray's direction comes from the candidate's yaw and pitch.
                ReachRay ray = new ReachRay(player, startingPos.getX(), startingPos.getY(), startingPos.getZ(), pos.getX(), pos.getY());

                // Traces from the ray origin to the point at full reach; a non-null first element
                // means the segment hits the box.
                Object intercept = CollisionRayTrace.rayTraceBox(targetBox, ray.getOrigin(), ray.getPointAtDistance(maxReach)).getFirst();

                if (intercept != null) return true;
                if (debug != null) break;
            }
            if (debug != null) break;
        }

        return false;
    }

    public static void setCachedIndices(int[] cachedIndices) {
        ReachChecker.cachedIndices = cachedIndices;
    }

    public static int[] getCachedIndices() {
        return cachedIndices;
    }
}
