// Stand-in for AndroidX Lifecycle's LiveData: a value set on the main thread, which postValue hands over from any thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import task.PendingTask;

public class LiveData<T> {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    private volatile Object mData = NOT_SET;

    /** Must be called on the main thread. */
    public void setValue(T value) {
        // Unlike AndroidX, which checks for the main thread, bumps a version and notifies
        // observers, this stub only stores the value.
        mData = value;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return mData == NOT_SET ? null : (T) mData;
    }

    /** Only the first post since the last dispatch posts a task; later ones just replace the pending value. */
    public void postValue(T value) {
        boolean post;
        synchronized (mDataLock) {
            post = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new PendingTask(this, 10));
        }
    }
}
