/*
 * Routes every back press through PendingTask kind 13, which can reach the Activity's own handling
 * only through the static dispatchBackPressed.
 */
package component;

import android.app.Activity;

import task.PendingTask;

/**
 * Base of every screen. Back goes through PendingTask kind 13, which does the Activity's own back
 * press and drops it when it comes too late for the host.
 */
public class BackHandlingActivity extends Activity {

    @Override
    public void onBackPressed() {
        new PendingTask(this, 13).run();
    }

    public static void dispatchBackPressed(BackHandlingActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Only this private method can make the super call, so the static hook is the single way in.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
