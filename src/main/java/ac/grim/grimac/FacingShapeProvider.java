/*
 * Builds the collision shape of a block made of two combined boxes: a flat plate 4 units thick on
 * its facing side and a thinner arm running across the block. How far the arm reaches past the
 * block edge, held in horizontal, depends on both the client and server protocol versions. Clients
 * at 1.8 or older get wider arms for the south and west facings. A static guard value with
 * accessors sits beside it and is left at 0 by its class-load check.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.PacketEvents;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.manager.server.ServerVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.player.ClientVersion;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;

public class FacingShapeProvider implements ShapeProvider {

    @Override
    public BlockShape getCollisionBox(GrimPlayer player, ClientVersion version, WrappedBlockState state, int x, int y, int z) {
        // Starts at 0 only when the server is 1.13 or newer and the state reports isShort;
        // otherwise it starts at 4.
        double horizontal = PacketEvents.getAPI().getServerManager().getVersion().isNewerThanOrEquals(ServerVersion.V_1_13)
                && state.isShort() ? 0 : 4;

        // Later checks override earlier ones: a 1.12.2-or-older client or server forces 4, then
        // anything older than 1.9 on either side forces 0, so a 1.8 client always ends with 0.
        if (version.isOlderThanOrEquals(ClientVersion.V_1_12_2)
                || PacketEvents.getAPI().getServerManager().getVersion().isOlderThanOrEquals(ServerVersion.V_1_12_2))
            horizontal = 4;
        if (version.isOlderThan(ClientVersion.V_1_9)
                || PacketEvents.getAPI().getServerManager().getVersion().isOlderThan(ServerVersion.V_1_9))
            horizontal = 0;

        switch (state.getFacing()) {
            case UP:
                // The plate spans Y 12 to 16 across the top, and the arm runs down from Y 12 to
                // −horizontal, so with horizontal 4 it reaches 4 units below the block.
                return new CompoundShape(
                        new ShapeBox(0, 12, 0, 16, 16, 16),
                        new ShapeBox(6, 0 - horizontal, 6, 10, 12, 10)
                );
            case NORTH:
                return new CompoundShape(
                        new ShapeBox(0, 0, 0, 16, 16, 4),
                        new ShapeBox(6, 6, 4, 10, 10, 16 + horizontal)
                );
            case SOUTH:
                // Clients at 1.8 or older get an 8-wide arm (X 4 to 12) with no extension; newer
                // clients get the 4-wide arm lengthened by horizontal.
                return version.isOlderThanOrEquals(ClientVersion.V_1_8) ?
                        new CompoundShape(
                                new ShapeBox(0, 0, 12, 16, 16, 16),
                                new ShapeBox(4, 6, 0, 12, 10, 12)
                        ) :
                        new CompoundShape(
                                new ShapeBox(0, 0, 12, 16, 16, 16),
                                new ShapeBox(6, 6, 0 - horizontal, 10, 10, 12)
                        );
            case WEST:
                return version.isOlderThanOrEquals(ClientVersion.V_1_8) ?
                        new CompoundShape(
                                new ShapeBox(0, 0, 0, 4, 16, 16),
                                new ShapeBox(6, 4, 4, 10, 12, 16)
                        ) :
                        new CompoundShape(
                                new ShapeBox(0, 0, 0, 4, 16, 16),
                                new ShapeBox(4, 6, 6, 16 + horizontal, 10, 10)
                        );
            case EAST:
                return new CompoundShape(
                        new ShapeBox(12, 0, 0, 16, 16, 16),
                        new ShapeBox(0 - horizontal, 6, 4, 12, 10, 12)
                );
            case DOWN:
            // Any facing not listed above falls through to the downward shape.
            default:
                return new CompoundShape(
                        new ShapeBox(0, 0, 0, 16, 4, 16),
                        new ShapeBox(6, 4, 6, 10, 16 + horizontal, 10)
                );
        }
    }
    private static int guardValue;

    public static void setGuardValue(int guardValue) {
        FacingShapeProvider.guardValue = guardValue;
    }

    public static int getGuardValue() {
        return guardValue;
    }

    static {
        // At class load guardValue is 0, so checkGuardValue returns 103, the test fails and
        // guardValue stays 0.
        if (checkGuardValue() == 0) setGuardValue(112);
    }

    public static int checkGuardValue() {
        if (getGuardValue() == 0) {
            return 103;
        }
        return 0;
    }


}
