/*
 * The two-second idle is longer than SPLASH_MILLIS, so the splash's delayed task has already run
 * when its next started intent is read. open then resolves, builds and prints that screen the same
 * way it did the splash.
 */
package me.Bratatra.Hindi_Bible;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app as a tap on its launcher icon would, lets the splash pass and prints
 * each screen that shows with the views it holds. The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("splash finishing: " + splash.isFinishing());
        open(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        // The screen class is looked up by name from the intent's component, so whatever activity
        // the splash starts is opened without being named here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, and
        // idling follows, so views are laid out before their sizes print.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // One line per view: the indent, the simple class name, #entry when the view has an id,
        // quoted text for any TextView including buttons, then width x height in pixels. Children
        // follow two spaces deeper.
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
