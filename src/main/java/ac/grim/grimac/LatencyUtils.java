/*
 * Schedules work against the ping ids that GrimPlayer.sendTransaction sends. Each task is queued
 * with a target id and runs when handleTransaction reports that an id at least that high has been
 * answered.
 */
package ac.grim.grimac;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Tasks that wait for the client to answer a transaction.
 */
public class LatencyUtils {
    private final GrimPlayer player;
    private final Queue<Pair<Integer, Runnable>> tasks = new ArrayDeque<>();

    public LatencyUtils(GrimPlayer player) {
        this.player = player;
    }

    /**
     * Runs the task on the answer to the first transaction sent after this one.
     */
    public synchronized void runAfter(int transaction, Runnable task) {
        // With lastTransactionSent at 5, addRealTimeTask queues for id 6, the next ping, and
        // addTaskAfterTransaction queues for id 5, the ping just sent.
        tasks.add(new Pair<>(transaction + 1, task));
    }

    public void addRealTimeTask(Runnable task) {
        runAfter(player.lastTransactionSent.get(), task);
    }

    /**
     * Runs the task on the answer to the transaction just sent.
     */
    public void addTaskAfterTransaction(Runnable task) {
        runAfter(player.lastTransactionSent.get() - 1, task);
    }

    /**
     * The client answered this transaction: runs the tasks queued for it or earlier.
     */
    public synchronized void handleTransaction(int transaction) {
        // The queue is first in, first out, not sorted, so it stops at the first task whose id is
        // still too high and any later task waits behind it; tasks run while the lock is held.
        while (!tasks.isEmpty() && tasks.peek().getFirst() <= transaction) {
            tasks.poll().getSecond().run();
        }
    }
}
