// Stand-in for Play services' connection-failure reporting: a required sign-in is reported as a failed connection.
package task;

import android.os.Handler;
import android.os.Looper;

import common.ConnectionStatus;

public class ConnectionMonitor {
    public interface Callbacks {
        void onConnectionFailed(ConnectionStatus status);
    }

    public final Callbacks callbacks;

    public ConnectionMonitor(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void signInRequired() {
        new Handler(Looper.getMainLooper()).post(new PendingTask(this, 2));
    }
}
