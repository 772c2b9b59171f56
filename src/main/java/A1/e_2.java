package A1;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The daily verse notification channel. */
public final class e_2 {

    /** The channel with the id that the notification builder uses, and the given name. */
    public static NotificationChannel A(String name) {
        return new NotificationChannel("daily_verses", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void m(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void B(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
