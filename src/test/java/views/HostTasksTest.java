/*
 * Exercises four host helpers against one MenuActivity under Robolectric. TransitionEndTask keeps
 * a removed view drawn until its exit animator ends, and DismissibleDialogFragment hands its
 * dialog to the dismiss listener. FragmentTransactions runs queued actions on the main thread, and
 * ToolbarActionController fills a Toolbar's menu from the activity's onCreateOptionsMenu. Nothing
 * posted runs until idleFor advances the main looper's clock, so each test idles before it checks
 * results.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import fragment.DismissibleDialogFragment;
import fragment.FragmentTransactions;
import fragment.TransitionEndTask;
import toolbar.ToolbarActionController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Kinds 25 to 28: exit transitions, dialog dismissal, queued actions and the toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class HostTasksTest {
    /**
     * Adds one "Share" item every time it is asked; with refuse set it still adds the item but
     * returns false, which the controller must treat as no menu at all.
     */
    public static class MenuActivity extends Activity {
        boolean refuse;

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            menu.add("Share");
            return !refuse;
        }
    }

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity and refuse
     * starts false.
     */
    private final MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void leavingViewStaysDrawnThroughItsExit() {
        // While paused, the Choreographer only advances animation frames as idleFor moves the
        // clock, so the 300 ms animator can be checked midway.
        ShadowChoreographer.setPaused(true);
        FrameLayout container = new FrameLayout(activity);
        View view = new View(activity);
        container.addView(view);
        activity.setContentView(container);
        boolean[] completed = new boolean[1];
        new TransitionEndTask(container, view, () -> completed[0] = true)
                .start(ObjectAnimator.ofFloat(view, View.ALPHA, 0f).setDuration(300));
        idleFor(100);
        // At 100 ms the view is already out of the child list, yet still parented and attached, so
        // it keeps drawing while it fades.
        assertEquals(0, container.getChildCount());
        assertSame(container, view.getParent());
        assertTrue(view.isAttachedToWindow());
        assertFalse(completed[0]);
        idleFor(300);
        // The first call passes the animator's end at 300 ms; the zero-length idle then runs work
        // that the end posted in turn, after which the view is detached and the callback has run.
        idleFor(0);
        assertNull(view.getParent());
        assertTrue(completed[0]);
    }

    @Test
    public void dismissTellsTheListenerWithItsDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.show();
        DialogInterface[] told = new DialogInterface[1];
        new DismissibleDialogFragment(dialog, d -> told[0] = d).dismiss();
        // Dismissal reaches the listener through a posted message, so the listener only fires once
        // the looper runs.
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertSame(dialog, told[0]);
    }

    @Test
    public void actionsQueuedOffTheMainThreadRunOnceOnIt() throws InterruptedException {
        FragmentTransactions transactions = new FragmentTransactions();
        List<Thread> ran = new ArrayList<>();
        Thread worker = new Thread(() -> {
            transactions.enqueue(() -> ran.add(Thread.currentThread()));
            transactions.enqueue(() -> ran.add(Thread.currentThread()));
        });
        worker.start();
        worker.join();
        // Both actions were queued from the worker and must wait for the main looper instead of
        // running on the queuing thread.
        assertTrue(ran.isEmpty());
        idleFor(0);
        // One more comes from the main thread itself; the count of three shows that no action ran
        // twice and none was dropped.
        transactions.enqueue(() -> ran.add(Thread.currentThread()));
        idleFor(0);
        assertEquals(3, ran.size());
        for (Thread thread : ran) {
            assertSame(Looper.getMainLooper().getThread(), thread);
        }
    }

    @Test
    public void invalidatingRebuildsTheToolbarMenuUnlessTheCallbackRefuses() {
        Toolbar toolbar = new Toolbar(activity);
        activity.setContentView(toolbar);
        ToolbarActionController controller = new ToolbarActionController(toolbar, activity);
        // Two invalidations before the looper runs still leave exactly one item, so repeated
        // rebuilds do not stack duplicates.
        controller.invalidateOptionsMenu();
        controller.invalidateOptionsMenu();
        idleFor(0);
        assertEquals(1, toolbar.getMenu().size());
        assertEquals("Share", toolbar.getMenu().getItem(0).getTitle().toString());
        activity.refuse = true;
        // After a refusing callback the menu is empty, although onCreateOptionsMenu did add an
        // item before refusing.
        controller.invalidateOptionsMenu();
        idleFor(0);
        assertEquals(0, toolbar.getMenu().size());
    }
}
