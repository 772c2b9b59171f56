/*
 * Checks the daily verse path end to end under Robolectric. Setting up SplashActivity schedules an
 * alarm, and firing that alarm's PendingIntent makes AlarmReceiver post a notification on the
 * "daily_verses" channel. A tap on that notification opens a two-intent stack ending in
 * DailyVerseActivity, which shows the verse and shares it. fireDailyAlarm is shared by two tests
 * and only works after an alarm has been scheduled, so each of them sets up SplashActivity first.
 */
package me.Bratatra.Hindi_Bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.Bratatra.Hindi_Bible.activity.ReadingActivity;
import me.Bratatra.Hindi_Bible.activity.SplashActivity;
import me.Bratatra.Hindi_Bible.alarm.AlarmReceiver;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    /** Fires the daily alarm that the splash screen sets, as the system would. */
    private Notification fireDailyAlarm() throws Exception {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // peekNextScheduledAlarm yields null when nothing is scheduled, so calling this before
        // SplashActivity has run fails with a NullPointerException rather than an assertion.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        // Sending the PendingIntent only queues the broadcast on the main looper; without idling,
        // the receiver has not run and the lookup below finds no notification.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver posts under id 99882; a notification under any other id would make this
        // return null.
        return shadowOf(manager).getNotification(99882);
    }

    @Test
    public void dailyAlarmPostsTheVerseNotification() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Notification notification = fireDailyAlarm();

        NotificationChannel channel = manager.getNotificationChannel("daily_verses");
        assertEquals(context.getString(R.string.daily_verses_channel), channel.getName().toString());
        assertEquals(context.getString(R.string.daily_verses_channel_name), channel.getDescription());
        assertTrue(channel.shouldShowLights() && channel.shouldVibrate());
        assertEquals("daily_verses", notification.getChannelId());
        assertEquals("⭐दैनिक बाइबिल छंद⭐", notification.extras.getString(Notification.EXTRA_TITLE));
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text is the prefix, the verse, then a newline and the escaped character. Cutting
        // from the prefix's UTF-16 length up to that newline leaves exactly the verse, which must
        // be one of the receiver's own verses.
        String verse = text.substring("✝️".length(), text.indexOf("\n\uD83C\uDF81"));
        assertTrue(Arrays.asList(AlarmReceiver.verses).contains(verse));
        // The text closes with a query naming this app's package, so the check follows whatever
        // package the build uses.
        assertTrue(text.endsWith("details?id=" + context.getPackageName()));
        assertEquals(R.drawable.baseline_menu_book_24, notification.getSmallIcon().getResId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
        // Auto-cancel means a tap also removes the notification.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The tap opens the declared parent under the verse screen, through an immutable PendingIntent.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // The content intent was built from an array of intents: the first starts the new task and
        // the second, on top of it, is the verse screen.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(2, stack.length);
        assertEquals(ReadingActivity.class.getName(), stack[0].getComponent().getClassName());
        assertTrue((stack[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(DailyVerseActivity.class.getName(), stack[1].getComponent().getClassName());

        // A second alarm posts under the same id, so it replaces the first notification instead of
        // adding one.
        fireDailyAlarm();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void otherActionPostsNothing() {
        // Any action other than the daily alarm's must be ignored; this one reaches the receiver
        // directly, with no alarm scheduled.
        new AlarmReceiver().onReceive(context, new Intent("me.example.Hindi_Bible.OTHER"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void verseScreenShowsAndShares() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] stack = shadowOf(fireDailyAlarm().contentIntent).getSavedIntents();
        // Starting the activity with the notification's own top intent gives it the same extras a
        // tap would.
        ActivityController<DailyVerseActivity> controller = Robolectric.buildActivity(DailyVerseActivity.class, stack[1]).setup();
        DailyVerseActivity activity = controller.get();
        assertEquals("⭐दैनिक बाइबिल छंद⭐", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(stack[1].getStringExtra("notificationShare"), ((TextView) activity.findViewById(R.id.verse)).getText().toString());

        // The copy keeps every extra of the original and replaces only the verse text.
        Intent newer = new Intent(stack[1]).putExtra("notificationShare", "newer verse");
        // newIntent stands for a tap while the screen is already open; the verse view must follow
        // the newest intent, not the one it was created with.
        controller.newIntent(newer);
        assertEquals("newer verse", ((TextView) activity.findViewById(R.id.verse)).getText().toString());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("छंद दिवस साझा करें", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose text must equal the DAILY_VERSE_NO extra of the
        // newest intent, which the copy above carried over unchanged.
        assertEquals(newer.getStringExtra("me.example.Hindi_Bible.DAILY_VERSE_NO"), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
