/*
 * Robolectric checks of the app's screens. The splash schedules a daily broadcast alarm and opens
 * the reading screen after SPLASH_MILLIS, and a back key finishes a screen. The back path swallows
 * only two known late-press failures. Every screen ends up with one banner of the configured ad
 * unit, sized to its container.
 */
package me.Bratatra.Hindi_Bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import me.Bratatra.Hindi_Bible.activity.HighlightActivity;
import me.Bratatra.Hindi_Bible.activity.NotesActivity;
import me.Bratatra.Hindi_Bible.activity.ReadingActivity;
import me.Bratatra.Hindi_Bible.activity.ReadingCrossActivity;
import me.Bratatra.Hindi_Bible.activity.ResultsActivity;
import me.Bratatra.Hindi_Bible.activity.SearchActivity;
import me.Bratatra.Hindi_Bible.activity.SelectActivity;
import me.Bratatra.Hindi_Bible.activity.SelectVersionActivity;
import me.Bratatra.Hindi_Bible.activity.SettingsActivity;
import me.Bratatra.Hindi_Bible.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startOpensReadingScreenAndSetsDailyAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertTrue(shadowOf(alarm.operation).isImmutable());
        assertEquals("me.example.Hindi_Bible.DISPLAY_NOTIFICATION", shadowOf(alarm.operation).getSavedIntent().getAction());

        // Nothing is started before the delay passes, and idling exactly SPLASH_MILLIS is enough
        // to run the delayed task.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS));
        assertEquals(ReadingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backFinishesScreen() {
        ReadingActivity reading = Robolectric.buildActivity(ReadingActivity.class).setup().get();
        // Both key events are needed: the Activity's default key handling turns the down and up
        // pair into onBackPressed, which goes through BackHandlingActivity.
        reading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(reading.isFinishing());
    }

    /** The host's own back press, failing as one that comes too late does. */
    @Implements(Activity.class)
    public static class FailingBackShadow extends ShadowActivity {
        /**
         * Static, so each press can pick its exception before the activity is built. The shadow
         * replaces Activity.onBackPressed, which is the call superOnBackPressed ends in.
         */
        static RuntimeException failure;

        @Implementation
        @Override
        protected void onBackPressed() {
            throw failure;
        }
    }

    private static void pressBackFailingWith(RuntimeException failure) {
        FailingBackShadow.failure = failure;
        // setup never presses back, so the shadow throws only at this explicit call.
        Robolectric.buildActivity(ReadingActivity.class).setup().get().onBackPressed();
    }

    @Test
    @Config(shadows = FailingBackShadow.class)
    public void lateBackPressIsDroppedAndOtherFailuresRethrown() {
        // These two known late-press failures must be swallowed, and reaching the next line proves
        // that no exception escaped.
        pressBackFailingWith(new IllegalStateException("Can not perform this action after onSaveInstanceState"));
        pressBackFailingWith(new NullPointerException("Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"));

        RuntimeException[] others = {new IllegalStateException("other"), new NullPointerException("other")};
        for (RuntimeException other : others) {
            try {
                pressBackFailingWith(other);
                // fail throws an AssertionError, which is not a RuntimeException, so the catch
                // below cannot hide a press that threw nothing.
                fail();
            } catch (RuntimeException thrown) {
                // The very exception thrown must come out, not a wrapper, even when it has the
                // same type as a swallowed one.
                assertSame(other, thrown);
            }
        }
    }

    @Test
    public void everyScreenHoldsOneBanner() {
        Class<?>[] screens = {DailyVerseActivity.class, HighlightActivity.class, NotesActivity.class, ReadingActivity.class,
                ReadingCrossActivity.class, ResultsActivity.class, SearchActivity.class, SelectActivity.class,
                SelectVersionActivity.class, SettingsActivity.class};
        for (Class<?> screen : screens) {
            // Each screen gets an empty Intent, so DailyVerseActivity shows null extras. Idling
            // runs the banner task that each screen posted on its container.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup container = activity.findViewById(R.id.ad_container);
            assertEquals(screen.getName(), 1, container.getChildCount());
            AdView banner = (AdView) container.getChildAt(0);
            assertEquals(activity.getString(R.string.banner_ad_id), banner.adUnitId);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Banner width is the container width in density-independent pixels, truncated: 1080
            // pixels at density 2.625 gives 411.
            assertEquals((int) (container.getWidth() / metrics.density), banner.adSize.width);
        }
    }
}
