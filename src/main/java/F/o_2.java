package F;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Builds a notification from the title, text, tap target and the fields set on p. */
public final class o_2 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public final Notification p = new Notification();

    public o_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        p.when = System.currentTimeMillis();
    }

    /** Keeps text to a bounded length. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** The notification cancels itself when tapped. */
    public void c() {
        p.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        Notification notification = builder.setWhen(p.when)
                .setSmallIcon(p.icon)
                .setTicker(p.tickerText)
                .setSound(p.sound, p.audioAttributes)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setAutoCancel((p.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .build();
        notification.audioStreamType = p.audioStreamType;
        return notification;
    }
}
