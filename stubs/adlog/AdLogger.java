// Stand-in for the ads SDK's logger: warnings go to android.util.Log.
package adlog;

import android.util.Log;

public final class AdLogger {
    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
