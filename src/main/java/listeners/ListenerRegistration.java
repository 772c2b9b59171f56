/*
 * Holds a nullable listener. dispatch hands PendingTask kind 7 to the given executor, and remove
 * clears listener while holding lock, which other holders can synchronize on too.
 */
package listeners;

import java.util.concurrent.Executor;

import task.PendingTask;

/** Holds one listener until it is removed. */
public class ListenerRegistration {
    public final Object lock = new Object();
    public TaskListener listener;

    public ListenerRegistration(TaskListener listener) {
        this.listener = listener;
    }

    public void dispatch(Executor executor) {
        executor.execute(new PendingTask(this, 7));
    }

    public void remove() {
        synchronized (lock) {
            listener = null;
        }
    }
}
