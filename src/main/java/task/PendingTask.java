/*
 * Bundles many unrelated deferred actions into one Runnable. Each instance pairs an integer kind
 * with a target object, and run() casts the target to the type that kind expects and performs that
 * action. The actions include delivering a queued LiveData value, completing a Worker's future,
 * expiring a stored app set ID, stepping list auto-scroll and drawer peeking, settling a bottom
 * sheet, building adaptive banner ads for several activities, and rebuilding a toolbar options
 * menu. The auto-scroll kind posts this same instance again for each animation frame. Callers must
 * pair each kind with a target of the matching type, or the cast in run() throws
 * ClassCastException.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import adapi.AdEventListener;
import adapi.AdLoadTask;
import adlog.AdLogger;
import ads.BannerRequest;
import ads.BannerSize;
import appset.AppSetIdStore;
import autoscroll.ListAutoScroller;
import autoscroll.ScrollRamp;
import client.ApiClient;
import common.ConnectionStatus;
import component.BackHandlingActivity;
import drag.DragHelper;
import drawer.DrawerDragCallback;
import drawer.DrawerParams;
import fragment.DismissibleDialogFragment;
import fragment.FragmentTransactions;
import fragment.TransitionEndTask;
import listeners.ListenerRegistration;
import listeners.TaskListener;
import menus.MenuModel;
import work.WorkResult;

import toolbar.ToolbarActionController;

import me.Bratatra.Hindi_Bible.DailyVerseActivity;
import me.Bratatra.Hindi_Bible.R;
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

public final class PendingTask implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 28 have their own cases, and any other value falls
     * through to the ad-load failure branch.
     */
    public final int kind;
    /**
     * The object the action works on. Its required type depends on kind, and run() casts it
     * without checking, so a mismatch throws ClassCastException when the task runs.
     */
    public final Object target;

    public PendingTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 3 and keeps only the tracker as the target.
     */
    public PendingTask(TaskOwner task, TaskTracker tracker){
        kind = 3;
        this.target = tracker;
    }

    /**
     * Delivers the value queued on a LiveData target, for kind 10.
     */
    private void clearPendingValue() {
        androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData)target;
        Object value;
        // The pending value is read and reset to NOT_SET in one step under mDataLock. Another
        // writer holding the same lock therefore sees either the old value still queued or the
        // reset marker, never a half-finished swap.
        synchronized (liveData.mDataLock) {
            value = liveData.mPendingData;
            liveData.mPendingData = androidx.lifecycle.LiveData.NOT_SET;
        }
        // setValue runs after the lock is released, so observers called from it do not hold
        // mDataLock.
        liveData.setValue(value);
    }

    @Override
    public final void run() {
        switch (kind) {

            // Kind 0: lets the connection continue with its next step.
            case 0:
                ((ClientConnection)target).proceed();
                break;

            case 1:
                // Kind 1: the connection sits in the holder's payload. Its client is disconnected
                // with a message that starts with the client's runtime class name.
                ApiClient client = ((ClientConnection) ((CallbackHolder) target).payload).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;

            case 2:
                ConnectionMonitor monitor = (ConnectionMonitor) target;
                // Kind 2: reports a failure to the monitor's callbacks, using a ConnectionStatus
                // built from code 4.
                monitor.callbacks.onConnectionFailed(new ConnectionStatus(4));
                return;

            case 3:
                // Always fails with a NullPointerException.
                throw null;

            case 4:
                // Kind 4: the scroll state is set to 0 (idle in ViewPager) before populate(), so
                // the pager lays out its pages with scrolling already marked as finished.
                ViewPager viewPager = (ViewPager) target;
                viewPager.setScrollState(0);
                viewPager.populate();
                return;

            case 5:
                // Kind 5: runs doWork synchronously on the current thread. A normal result
                // completes mFuture, while any Throwable, errors included, completes it
                // exceptionally instead of escaping from run().
                Worker worker = (Worker) target;
                try {
                    WorkResult r = worker.doWork();
                    worker.mFuture.set(r);
                } catch (Throwable th) {
                    worker.mFuture.setException(th);
                }
                return;

            case 6:
                // Kind 6: removes the stored app set ID once it has gone unused for 390 days.
                AppSetIdStore store = (AppSetIdStore) target;
                long lastUsedTimeMs = AppSetIdStore.preferences(store.context).getLong("app_set_id_last_used_time", -1);
                // A stored -1 or a missing key means no timestamp and no expiry. 390 * 24 * 60 *
                // 60 = 33,696,000 fits in an int, and the 1000L makes the final product a long:
                // 33,696,000,000 ms. For example, a last use at 1,000,000,000,000 ms expires after
                // 1,033,696,000,000 ms.
                long appSetIdExpirationMs = lastUsedTimeMs != -1 ? lastUsedTimeMs + 390 * 24 * 60 * 60 * 1000L : -1;
                if (appSetIdExpirationMs != -1 && System.currentTimeMillis() > appSetIdExpirationMs) {
                    Context contextBase = store.context;
                    SharedPreferences sharedPreferences = AppSetIdStore.preferences(contextBase);
                    // commit() writes synchronously and returns false on failure. A failure is
                    // only logged, and the second removal still runs.
                    if (!sharedPreferences.edit().remove("app_set_id").commit()) {
                        String errorMessage = "Failed to clear app set ID generated for App ";
                        String appPackageName = String.valueOf(contextBase.getPackageName());
                        // The package name is appended only when it is non-empty; otherwise the
                        // bare message is logged.
                        Log.e("AppSet", appPackageName.length() != 0 ? errorMessage.concat(appPackageName) : errorMessage);
                    }
                    // The last-used time is removed from the app_set_id_storage file, which is
                    // opened directly here rather than through AppSetIdStore.preferences.
                    SharedPreferences sharedPreferences2 = contextBase.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
                    if (!sharedPreferences2.edit().remove("app_set_id_last_used_time").commit()) {
                        String errorMessage = "Failed to clear app set ID last used time for App ";
                        String appPackageName = String.valueOf(contextBase.getPackageName());
                        Log.e("AppSet", appPackageName.length() != 0 ? errorMessage.concat(appPackageName) : errorMessage);
                    }
                }
                return;

            case 7:
                // Kind 7: the listener is read and dispatched while registration.lock is held, so
                // code that swaps the listener under that lock cannot do so mid-dispatch. A null
                // listener makes this a no-op.
                ListenerRegistration registration = (ListenerRegistration) target;
                synchronized (registration.lock) {
                    TaskListener listener = registration.listener;
                    if (listener != null) {
                        listener.delegate.dispatch();
                    }
                }
                return;

            case 8:
                // Kind 8: one frame of list auto-scroll. Nothing happens once animating is false.
                ListAutoScroller autoScroller = (ListAutoScroller) target;
                if (autoScroller.animating) {
                    ScrollRamp ramp = autoScroller.scroller;
                    // First frame after a start: the ramp begins now, with stopTime -1 meaning not
                    // stopping. deltaTime is also set to now, so the first elapsed interval is
                    // close to zero.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentTime;
                        ramp.stopTime = -1;
                        ramp.deltaTime = currentTime;
                        ramp.stopValue = 0.5F;
                    }
                    // Scrolling continues while the ramp has not been stopped (stopTime <= 0), or
                    // is still within rampDownDuration after the stop, and shouldAnimate() agrees.
                    // Otherwise animating is cleared and no further frame is posted.
                    if ((ramp.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= ramp.stopTime + ramp.rampDownDuration) && autoScroller.shouldAnimate()) {
                        View view = autoScroller.targetView;
                        // ACTION_CANCEL is sent once so the target view drops its
                        // own touch handling while the list scrolls under the finger.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long now = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                            view.onTouchEvent(event);
                            event.recycle();
                        }
                        int distance;
                        // A deltaTime of 0 means the reset block never initialised this ramp.
                        if (ramp.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        } else {
                            long currentAnimationTime = AnimationUtils.currentAnimationTimeMillis();
                            float value = ramp.getValueAt(currentAnimationTime);
                            // Elapsed time is measured from the previous frame. deltaTime then
                            // moves to now, so the next frame measures only its own interval.
                            float elapsed = (float) (currentAnimationTime - ramp.deltaTime);
                            ramp.deltaTime = currentAnimationTime;
                            // 4v - 4v² is 0 at v=0 and at v=1 and peaks at 1 when v=0.5. For
                            // example, v=0.25 gives 1 - 0.25 = 0.75.
                            float factor = value * 4.0F + -4.0F * value * value;
                            // Example: 16 ms elapsed, factor 0.75 and targetVelocityY 2 give (int)
                            // 24.0 = 24 pixels. The cast truncates toward zero, so a product below
                            // 1 moves nothing on that frame.
                            distance = (int) ((elapsed * factor) * ramp.targetVelocityY);
                            autoScroller.listView.scrollListBy(distance);
                            // Posts this same runnable for the next animation frame, which is how
                            // the scroll keeps going.
                            view.postOnAnimation(this);
                            return;
                        }
                    } else {
                        autoScroller.animating = false;
                        return;
                    }
                }
                return;

            case 9:
                ((DragHelper) target).setDragState(0);
                return;

            case 10: {
                clearPendingValue();
                return;
            }

            case 11: {
                // Kind 11: makes the drawer at the edge given by callback.gravity peek, by sliding
                // it until only edgeSize pixels of it show.
                DrawerDragCallback callback = (DrawerDragCallback) target;

                int peekDistance = callback.dragHelper.edgeSize;
                int gravity = callback.gravity;
                boolean start = false;
                // Any gravity other than LEFT is treated as the right edge.
                if (gravity == Gravity.LEFT) {
                    start = true;
                }

                DrawerLayout drawerLayout = callback.drawerLayout;
                int edgeGravity;
                View edgeDrawerView;
                int childLeft;
                if (start) {
                    edgeGravity = Gravity.LEFT;
                    edgeDrawerView = drawerLayout.findDrawerWithGravity(edgeGravity);
                    // Left drawer: the peek position is minus the drawer width plus the peek
                    // distance. For example, width 300 and edgeSize 20 give -280. With no drawer
                    // the value is just the peek distance, and the check below then skips the
                    // slide.
                    childLeft = (edgeDrawerView != null ? -edgeDrawerView.getWidth() : 0) + peekDistance;
                } else {
                    edgeGravity = Gravity.RIGHT;
                    edgeDrawerView = drawerLayout.findDrawerWithGravity(edgeGravity);
                    // Right drawer: the peek position is the layout width minus the peek distance.
                    // For example, layout width 1080 and edgeSize 20 give 1060.
                    childLeft = drawerLayout.getWidth() - peekDistance;
                }

                // Slides only when the drawer is more hidden than the peek position (left < -280
                // or left > 1060 in the examples above) and its lock mode is 0, which is unlocked
                // in DrawerLayout. A drawer that is already peeking or open is left alone.
                if (edgeDrawerView != null
                        && (start && edgeDrawerView.getLeft() < childLeft
                        || !start && edgeDrawerView.getLeft() > childLeft)
                        && drawerLayout.getDrawerLockMode(edgeDrawerView) == 0) {
                    DrawerParams layoutParams = (DrawerParams) edgeDrawerView.getLayoutParams();
                    callback.dragHelper.smoothSlideViewTo(edgeDrawerView, childLeft, edgeDrawerView.getTop());
                    // Marks the drawer as peeking in its layout params, then invalidate() redraws
                    // the layout.
                    layoutParams.peeking = true;
                    drawerLayout.invalidate();

                    // The opposite drawer is found by swapping LEFT and RIGHT. It is closed with
                    // animation, so it does not stay open while this one peeks.
                    edgeGravity = gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
                    View otherEdgeDrawerView = drawerLayout.findDrawerWithGravity(edgeGravity);

                    if (otherEdgeDrawerView != null) {
                        drawerLayout.closeDrawer(otherEdgeDrawerView, true);
                    }

                    // One ACTION_CANCEL is dispatched to every child so they drop the current
                    // gesture. While mChildrenCanceledTouch stays true, later runs do not send it
                    // again.
                    if (!drawerLayout.mChildrenCanceledTouch) {
                        long now = SystemClock.uptimeMillis();
                        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int childIndex = 0; childIndex < childCount; childIndex++) {
                            View child = drawerLayout.getChildAt(childIndex);
                            child.dispatchTouchEvent(event);
                        }
                        event.recycle();
                        drawerLayout.mChildrenCanceledTouch = true;
                    }
                }
                return;
            }

            case 12: {
                // Kind 12: builds and loads an adaptive banner for DailyVerseActivity. Kinds 15 to
                // 23 repeat exactly these steps for other activities.
                DailyVerseActivity dailyVerseActivity = (DailyVerseActivity) target;
                dailyVerseActivity.adView = new AdView(dailyVerseActivity);
                dailyVerseActivity.adView.setAdUnitId(dailyVerseActivity.getString(R.string.banner_ad_id));
                // The container is emptied first, so a rerun replaces the old banner instead of
                // stacking a second one.
                dailyVerseActivity.adContainer.removeAllViews();
                dailyVerseActivity.adContainer.addView(dailyVerseActivity.adView);
                Display display = dailyVerseActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = dailyVerseActivity.adContainer.getWidth();
                // A container that has not been laid out yet reports width 0, so the full display
                // width is used instead.
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Dividing the pixel width by density converts it to dp, and the cast truncates.
                // For example, 1080 px at density 2.75 is 392.7, which becomes 392 dp.
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(dailyVerseActivity, adWidth);
                dailyVerseActivity.adView.setAdSize(adSize);
                // The banner size and ad unit are set on the view before the request is built and
                // loaded.
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                dailyVerseActivity.adView.loadAd(adRequest);
                return;
            } // End DailyVerseActivity

            case 13:
                // Kind 13: dispatches a back press but swallows two failures, matched by exact
                // message text. These are the IllegalStateException raised after state has been
                // saved and the NullPointerException from a missing fragment host handler. Any
                // other exception, or the same type with different text, is rethrown.
                BackHandlingActivity activity = (BackHandlingActivity) target;
                try {
                    BackHandlingActivity.dispatchBackPressed(activity);
                } catch (IllegalStateException e1) {
                    if (!TextUtils.equals(e1.getMessage(),
                            "Can not perform this action after onSaveInstanceState")) {
                        throw e1;
                    }
                } catch (NullPointerException e4) {
                    if (!TextUtils.equals(e4.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e4;
                    }
                }
                return;

            case 14:
                // Kind 14: one step of bottom sheet settling.
                SettleTracker tracker = (SettleTracker) target;
                // Cleared before settle() may be called below, so the tracker no longer treats
                // this step as pending.
                tracker.settlingPosted = false;
                BottomSheetBehavior bottomSheetBehavior = tracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.viewDragHelper;
                // While the drag helper still reports motion, settle is requested again with the
                // same target state. Once motion ends, a sheet still in state 2 (settling) is
                // moved to the target state, and any other state is left as it is.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settle(tracker.targetState);
                } else if (bottomSheetBehavior.state == 2) {
                    bottomSheetBehavior.setStateInternal(tracker.targetState);
                }
                return;

            case 15: {
                // Kind 15: the same banner setup as kind 12, for HighlightActivity.
                HighlightActivity highlightActivity = (HighlightActivity) target;
                highlightActivity.adView = new AdView(highlightActivity);
                highlightActivity.adView.setAdUnitId(highlightActivity.getString(R.string.banner_ad_id));
                highlightActivity.adContainer.removeAllViews();
                highlightActivity.adContainer.addView(highlightActivity.adView);
                Display display = highlightActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = highlightActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(highlightActivity, adWidth);
                highlightActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                highlightActivity.adView.loadAd(adRequest);
                return;
            } // End HighlightActivity

            case 16: {
                // Kind 16: the same banner setup as kind 12, for NotesActivity.
                NotesActivity notesActivity = (NotesActivity) target;
                notesActivity.adView = new AdView(notesActivity);
                notesActivity.adView.setAdUnitId(notesActivity.getString(R.string.banner_ad_id));
                notesActivity.adContainer.removeAllViews();
                notesActivity.adContainer.addView(notesActivity.adView);
                Display display = notesActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = notesActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(notesActivity, adWidth);
                notesActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                notesActivity.adView.loadAd(adRequest);
                return;
            } // End NotesActivity
            case 17: {
                // Kind 17: the same banner setup as kind 12, for ReadingActivity.
                ReadingActivity readingActivity = (ReadingActivity) target;
                readingActivity.adView = new AdView(readingActivity);
                readingActivity.adView.setAdUnitId(readingActivity.getString(R.string.banner_ad_id));
                readingActivity.adContainer.removeAllViews();
                readingActivity.adContainer.addView(readingActivity.adView);
                Display display = readingActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = readingActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(readingActivity, adWidth);
                readingActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                readingActivity.adView.loadAd(adRequest);
                return;
            } // End ReadingActivity
            case 18: {
                // Kind 18: the same banner setup as kind 12, for ReadingCrossActivity.
                ReadingCrossActivity readingCrossActivity = (ReadingCrossActivity) target;
                readingCrossActivity.adView = new AdView(readingCrossActivity);
                readingCrossActivity.adView.setAdUnitId(readingCrossActivity.getString(R.string.banner_ad_id));
                readingCrossActivity.adContainer.removeAllViews();
                readingCrossActivity.adContainer.addView(readingCrossActivity.adView);
                Display display = readingCrossActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = readingCrossActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(readingCrossActivity, adWidth);
                readingCrossActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                readingCrossActivity.adView.loadAd(adRequest);
                return;
            } // End ReadingCrossActivity
            case 19: {
                // Kind 19: the same banner setup as kind 12, for ResultsActivity.
                ResultsActivity resultsActivity = (ResultsActivity) target;
                resultsActivity.adView = new AdView(resultsActivity);
                resultsActivity.adView.setAdUnitId(resultsActivity.getString(R.string.banner_ad_id));
                resultsActivity.adContainer.removeAllViews();
                resultsActivity.adContainer.addView(resultsActivity.adView);
                Display display = resultsActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = resultsActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(resultsActivity, adWidth);
                resultsActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                resultsActivity.adView.loadAd(adRequest);
                return;
            } // End ResultsActivity
            case 20: {
                // Kind 20: the same banner setup as kind 12, for SearchActivity.
                SearchActivity searchActivity = (SearchActivity) target;
                searchActivity.adView = new AdView(searchActivity);
                searchActivity.adView.setAdUnitId(searchActivity.getString(R.string.banner_ad_id));
                searchActivity.adContainer.removeAllViews();
                searchActivity.adContainer.addView(searchActivity.adView);
                Display display = searchActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = searchActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(searchActivity, adWidth);
                searchActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                searchActivity.adView.loadAd(adRequest);
                return; // End SearchActivity
            }
            case 21: {
                // Kind 21: the same banner setup as kind 12, for SelectActivity.
                SelectActivity selectActivity = (SelectActivity) target;
                selectActivity.adView = new AdView(selectActivity);
                selectActivity.adView.setAdUnitId(selectActivity.getString(R.string.banner_ad_id));
                selectActivity.adContainer.removeAllViews();
                selectActivity.adContainer.addView(selectActivity.adView);
                Display display = selectActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = selectActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(selectActivity, adWidth);
                selectActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                selectActivity.adView.loadAd(adRequest);
                return; // End SelectActivity
            }
            case 22: {
                // Kind 22: the same banner setup as kind 12, for SelectVersionActivity.
                SelectVersionActivity selectVersionActivity = (SelectVersionActivity) target;
                selectVersionActivity.adView = new AdView(selectVersionActivity);
                selectVersionActivity.adView.setAdUnitId(selectVersionActivity.getString(R.string.banner_ad_id));
                selectVersionActivity.adContainer.removeAllViews();
                selectVersionActivity.adContainer.addView(selectVersionActivity.adView);
                Display display = selectVersionActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = selectVersionActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(selectVersionActivity, adWidth);
                selectVersionActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                selectVersionActivity.adView.loadAd(adRequest);
                return;
            } //End SelectVersionActivity
            case 23: {
                // Kind 23: the same banner setup as kind 12, for SettingsActivity.
                SettingsActivity settingsActivity = (SettingsActivity) target;
                settingsActivity.adView = new AdView(settingsActivity);
                settingsActivity.adView.setAdUnitId(settingsActivity.getString(R.string.banner_ad_id));
                settingsActivity.adContainer.removeAllViews();
                settingsActivity.adContainer.addView(settingsActivity.adView);
                Display display = settingsActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = settingsActivity.adContainer.getWidth();
                if (adWidthPixels == 0.0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                BannerSize adSize = BannerSize.forWidth(settingsActivity, adWidth);
                settingsActivity.adView.setAdSize(adSize);
                CallbackHolder holder = new CallbackHolder(13);
                BannerRequest adRequest = new BannerRequest(holder);
                settingsActivity.adView.loadAd(adRequest);
                return;
            } // End SettingsActivity
            case 24: {
                // Kind 24: opens ReadingActivity and finishes the splash, so Back from the reading
                // screen does not return to the splash.
                SplashActivity splashActivity = (SplashActivity) target;
                Intent intent = new Intent(splashActivity, ReadingActivity.class);
                splashActivity.startActivity(intent);
                splashActivity.finish();
                return;
            }
            case 25: {
                // Kind 25: ends the held-back view transition in the container first, then
                // completes the effect.
                TransitionEndTask transitionEnd = (TransitionEndTask) target;
                transitionEnd.container.endViewTransition(transitionEnd.view);
                transitionEnd.effect.complete();
                return;
            }
            case 26: {
                DismissibleDialogFragment fragment = (DismissibleDialogFragment) target;
                // Kind 26: passes the fragment's dialog to its dismiss listener.
                fragment.dismissListener.onDismiss(fragment.dialog);
                return;
            }
            case 27: {
                FragmentTransactions manager = (FragmentTransactions) target;
                // Kind 27: runs the queued fragment actions, passing true.
                manager.executePendingActions(true);
                return;
            }
            case 28: {
                // Kind 28: clears the options menu and rebuilds it through the window callback.
                ToolbarActionController controller = (ToolbarActionController) target;

                Window.Callback windowCallback = controller.windowCallback;
                Menu menu = controller.getMenu();
                MenuModel menuModel = null;
                // Only a MenuModel can pause update dispatch. Other Menu implementations are
                // cleared and rebuilt while updates keep flowing.
                if (menu instanceof MenuModel) {
                    menuModel = (MenuModel) menu;
                }
                if (menuModel != null) {
                    menuModel.stopDispatchingUpdates();
                }
                // The finally block restarts dispatch even if clear() or a callback throws.
                try {
                    menu.clear();

                    // Continue only if the window's call back can initialize options menu
                    if (!windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                            // Or prepare the options menu for display
                            || !windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        // If either fail, wipe it out
                        menu.clear();
                    }
                } finally {
                    // Return Menu to previous state if it was a MenuModel
                    if (menuModel != null) {
                        menuModel.startDispatchingUpdates();
                    }
                }
                return;
            }
            default:
                // Any kind without its own case: reports a load failure with code 1 to the
                // loader's listener, if one is set.
                final AdLoadTask loadTask = (AdLoadTask) target;
                final AdEventListener listener = loadTask.loader.listener;
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1);
                    } catch (RemoteException remoteException) {
                        // A RemoteException from the listener is logged and swallowed, so this
                        // branch does not throw out of run().
                        AdLogger.warn("Could not notify onAdFailedToLoad event.", remoteException);
                        return;
                    }
                }
                return;
        }
    }

}
