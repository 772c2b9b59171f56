/*
 * Collects runnables under a lock and drains them on the main thread through PendingTask kind 27.
 */
package fragment;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import task.PendingTask;

/** Actions queued from any thread, run together on the main thread. */
public final class FragmentTransactions {
    private final ArrayList<Runnable> pending = new ArrayList<>();

    /** The first action queued schedules a run of the queue. */
    public void enqueue(Runnable action) {
        synchronized (pending) {
            pending.add(action);
            // Only the step from empty to one item posts. A drain clears the list, so the first
            // action queued after a drain posts again.
            if (pending.size() == 1) {
                new Handler(Looper.getMainLooper()).post(new PendingTask(this, 27));
            }
        }
    }

    /** Runs the queued actions; with repeat, also those they queue in turn. */
    public void executePendingActions(boolean repeat) {
        Runnable[] actions;
        do {
            synchronized (pending) {
                // The list is copied and cleared under the lock, and the actions run outside it,
                // so other threads can enqueue meanwhile. Anything queued then runs in the next
                // round when repeat is set; otherwise it finds the list empty and posts a new run.
                actions = pending.toArray(new Runnable[0]);
                pending.clear();
            }
            for (Runnable action : actions) {
                action.run();
            }
        } while (repeat && actions.length > 0);
    }
}
