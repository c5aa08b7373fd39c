/*
 * On each outgoing block action packet, queues a real-time task on the player's latency utilities
 * that reads the block at that position from the compensated world and, for shulker boxes only,
 * records a pending block change tagged with the last sent transaction. Action data of 1 or more
 * records a change flagged false and stops there when EntityActionHandler reports it is
 * initialized; otherwise a change flagged true is recorded. Each record is removed before it is
 * added, so an entry the collection holds as equal is dropped first.
 */
package ac.grim.grimac;

import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketReceiveEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.event.PacketSendEvent;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.packettype.PacketType;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.protocol.world.states.WrappedBlockState;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.util.Vector3i;
import ac.grim.grimac.shaded.com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerBlockAction;

public class BlockActionHandler implements PacketCheck {

    @Override
    public void onPacketReceive(final PacketReceiveEvent event, final GrimPlayer player) {
    }

    @Override
    public void onPacketSend(final PacketSendEvent event, final GrimPlayer player) {
        if (event.getPacketType() == PacketType.Play.Server.BLOCK_ACTION) {
            final WrapperPlayServerBlockAction action = new WrapperPlayServerBlockAction(event);
            // The position is read when the packet is sent, while the action data is read later
            // inside the task.
            final Vector3i blockPosition = action.getBlockPosition();

            // The block state is looked up when the task runs, not when the packet was sent.
            player.latencyUtils.addRealTimeTask(() -> {
                boolean initialized = EntityActionHandler.isInitialized();
                final WrappedBlockState state = player.compensatedWorld.getBlockStateAt(blockPosition);
                if (BlockTypeUtil.isShulkerBox(state.getType())) {
                    // With data below 1 this branch is skipped and only the true-flagged change
                    // below is recorded.
                    if (action.getActionData() >= 1) {
                        final PendingBlockChange pendingChange = new PendingBlockChange(blockPosition, player.lastTransactionSent.get(), false);
                        player.compensatedWorld.pendingBlockChanges.remove(pendingChange);
                        player.compensatedWorld.pendingBlockChanges.add(pendingChange);

                        if (initialized) {
                            return;
                        }
                    }

                    // Reached for data below 1, or for data of 1 or more when EntityActionHandler
                    // is not initialized, in which case both a false and a true change are
                    // recorded.
                    final PendingBlockChange pendingChange = new PendingBlockChange(blockPosition, player.lastTransactionSent.get(), true);
                    player.compensatedWorld.pendingBlockChanges.remove(pendingChange);
                    player.compensatedWorld.pendingBlockChanges.add(pendingChange);
                }
            });
        }
    }
}
