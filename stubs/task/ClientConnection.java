// Stand-in for Play services' sign-in connection to an API client: signing in connects it, signing out disconnects it.
package task;

import android.os.Handler;
import android.os.Looper;

import client.ApiClient;

public class ClientConnection {
    public final ApiClient client;

    public ClientConnection(ApiClient client) {
        this.client = client;
    }

    public void proceed() {
        client.connect();
    }

    public void signIn() {
        new Handler(Looper.getMainLooper()).post(new PendingTask(this, 0));
    }

    public void signOut() {
        CallbackHolder holder = new CallbackHolder(1);
        holder.payload = this;
        new Handler(Looper.getMainLooper()).post(new PendingTask(holder, 1));
    }
}
