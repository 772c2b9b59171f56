/*
 * Creates the daily_verses channel at default importance, and two helpers turn on its lights and
 * vibration. The helpers change the channel they are given and return nothing, so they must run
 * before the channel is registered with NotificationManager.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The daily verse notification channel. */
public final class VerseChannel {

    /** The channel with the id that the notification builder uses, and the given name. */
    public static NotificationChannel create(String name) {
        return new NotificationChannel("daily_verses", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
