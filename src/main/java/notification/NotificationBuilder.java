/*
 * Collects notification parts in public fields and a template Notification, and build copies them
 * onto a Notification.Builder, using channelId only from Android O on. Only when, icon,
 * tickerText, sound with its audio attributes, the auto-cancel flag and audioStreamType pass over
 * from the template. Other template fields are left out.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Builds a notification from the title, text, tap target and the fields set on notification. */
public final class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public final Notification notification = new Notification();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    /** Keeps text to a bounded length. */
    public static CharSequence limitLength(CharSequence text) {
        // Example: a 6000-character text comes back as its first 5120 characters, while null and
        // shorter text are returned unchanged. build does not call this.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** The notification cancels itself when tapped. */
    public void autoCancel() {
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        Notification built = builder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setTicker(notification.tickerText)
                .setSound(notification.sound, notification.audioAttributes)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .build();
        // audioStreamType is set on the built notification directly rather than through the
        // builder.
        built.audioStreamType = notification.audioStreamType;
        return built;
    }
}
