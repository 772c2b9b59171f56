// Stand-in for AndroidX WorkManager's Worker: doWork runs on the given executor and completes a future.
package androidx.work;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;

import task.PendingTask;
import work.WorkResult;

public abstract class Worker {
    public final SettableFuture<WorkResult> mFuture = SettableFuture.create();

    public abstract WorkResult doWork();

    /**
     * The real startWork takes no argument and runs doWork on the worker's own background
     * executor.
     */
    public ListenableFuture<WorkResult> startWork(Executor executor) {
        executor.execute(new PendingTask(this, 5));
        return mFuture;
    }
}
