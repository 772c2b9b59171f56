// Stand-in for the ads SDK's remote ad listener, which the SDK calls across a binder.
package adapi;

import android.os.RemoteException;

public interface AdEventListener {
    void onAdFailedToLoad(int code) throws RemoteException;
}
