/*
 * Drives views that move across frames by moving the main looper's clock 16 ms at a time: a
 * ViewPager, a ListView with ListAutoScroller, a DragHelper, a DrawerLayout and a
 * BottomSheetBehavior. After each step, frames also draws the decor view so computeScroll runs.
 * show attaches a view and waits one frame for layout, and touch builds events at the current
 * uptime. Each test samples positions and public state fields between frames to check that motion
 * starts, eases and ends idle at its exact target.
 */
package views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import autoscroll.ListAutoScroller;
import drag.DragHelper;
import drawer.DrawerParams;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Kinds 4, 8, 9, 11 and 14: views that move frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class ViewTasksTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A paused Choreographer runs one frame each time idleFor moves the clock.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Robolectric does not draw, so this draws each frame as a device would (computeScroll). */
    private void frames(int count) {
        // The bitmap's size does not matter: drawing is only there to reach computeScroll, and its
        // pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            idleFor(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private void show(View view) {
        activity.setContentView(view);
        // One frame lets measure and layout run, so getWidth and getHeight give real sizes before
        // tests compute positions from them.
        idleFor(16);
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void pagerEndsIdleOnTheChosenPage() {
        ViewPager pager = new ViewPager(activity);
        for (int i = 0; i < 3; i++) {
            pager.addView(new View(activity));
        }
        show(pager);
        // After six frames (about 96 ms) the pager must still be moving, with scrollState 2, part
        // way toward page 2 at twice its width. After twenty more it must rest on exactly 2 ×
        // width with scrollState 0.
        pager.setCurrentItem(2);
        frames(6);
        assertEquals(2, pager.scrollState);
        assertTrue(pager.getScrollX() > 0 && pager.getScrollX() < 2 * pager.getWidth());
        frames(20);
        assertEquals(0, pager.scrollState);
        assertEquals(2 * pager.getWidth(), pager.getScrollX());
    }

    private static int offset(ListView list) {
        // Assumes every row is as tall as the first visible one. With first visible position 3,
        // rows 48 px high and the first child's top at −10, the list has scrolled 3 × 48 + 10 =
        // 154 px.
        return list.getFirstVisiblePosition() * list.getChildAt(0).getHeight() - list.getChildAt(0).getTop();
    }

    @Test
    public void heldNearTheBottomTheListScrollsEasingInAndOut() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            items.add("Verse " + i);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        ListAutoScroller autoScroller = new ListAutoScroller(list);
        list.setOnTouchListener(autoScroller);
        show(list);
        // Five pixels above the bottom edge puts the finger in the list's lower edge zone, which
        // starts the scroll.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, list.getHeight() - 5));
        List<Integer> steps = new ArrayList<>();
        // last holds the offset before each frame, so each step is the pixels moved in that frame
        // alone.
        for (int i = 0, last = offset(list); i < 70; i++, last = offset(list)) {
            if (i == 30) {
                // The lift is sent before frame 30 is drawn, so steps from index 30 on come after
                // release.
                list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, list.getHeight() - 5));
            }
            frames(1);
            steps.add(offset(list) - last);
        }
        // Pixels per frame ease in, and ease out after the lift at frame 30.
        assertEquals(0, (int) steps.get(0));
        assertTrue(steps.get(3) < steps.get(10) && steps.get(10) < steps.get(29));
        assertTrue(steps.get(45) < steps.get(30));
        assertEquals(0, (int) steps.get(69));
        assertFalse(autoScroller.animating);
        // Held again, it runs until the list's end.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, list.getHeight() - 5));
        // 300 frames is about 4.8 s of clock; the run must stop by itself with the list at its
        // end, where canScrollList(1) is false.
        frames(300);
        assertFalse(autoScroller.animating);
        assertFalse(list.canScrollList(1));
    }

    @Test
    public void settlingBringsTheViewToTheSpotThenIdles() {
        FrameLayout parent = new FrameLayout(activity);
        View child = new View(activity);
        parent.addView(child, new FrameLayout.LayoutParams(100, 100));
        show(parent);
        DragHelper helper = new DragHelper(activity, 20);
        // True means the child is not yet at (200, 50) and settling has begun; the loop then calls
        // continueSettling once per 16 ms frame until it reports no more motion.
        assertTrue(helper.smoothSlideViewTo(child, 200, 50));
        List<Integer> lefts = new ArrayList<>();
        while (helper.continueSettling()) {
            lefts.add(child.getLeft());
            idleFor(16);
        }
        // More than three frames, with a third sample strictly between 0 and 200, show the child
        // was moved in steps rather than jumped.
        assertTrue(lefts.size() > 3 && lefts.get(2) > 0 && lefts.get(2) < 200);
        assertEquals(200, child.getLeft());
        assertEquals(50, child.getTop());
        // dragState still reads 2 after the last step and drops to 0 only once the looper runs, so
        // the idle state is committed through a posted task.
        assertEquals(2, helper.dragState);
        idleFor(0);
        assertEquals(0, helper.dragState);
    }

    @Test
    public void edgeTouchPeeksTheLeftDrawerUnlessLocked() {
        DrawerLayout layout = new DrawerLayout(activity);
        View content = new View(activity);
        int[] cancels = new int[1];
        content.setOnTouchListener((v, e) -> {
            cancels[0] += e.getActionMasked() == MotionEvent.ACTION_CANCEL ? 1 : 0;
            return false;
        });
        View leftDrawer = new View(activity);
        View rightDrawer = new View(activity);
        // DrawerParams take width, height and gravity: −1 fills the layout, 0 is content, 3 is the
        // left drawer and 5 the right, both 200 px wide.
        layout.addView(content, new DrawerParams(-1, -1, 0));
        layout.addView(leftDrawer, new DrawerParams(200, -1, 3));
        layout.addView(rightDrawer, new DrawerParams(200, -1, 5));
        show(layout);
        // Pulling the right drawer 100 px on screen lets the test check that a left-edge touch
        // also sends the other drawer back to its closed spot at the layout's width.
        rightDrawer.offsetLeftAndRight(-100);
        // x = 5 lies inside the left edge zone, so the left drawer peeks 20 px in, and the content
        // gets exactly one cancel as the peek begins.
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 100));
        frames(40);
        assertEquals(-200 + 20, leftDrawer.getLeft());
        assertTrue(((DrawerParams) leftDrawer.getLayoutParams()).peeking);
        assertEquals(layout.getWidth(), rightDrawer.getLeft());
        assertEquals(1, cancels[0]);

        layout.closeDrawer(leftDrawer, false);
        // Lock mode 1 on gravity 3 locks only the left drawer; the same touch must then leave it
        // at −200 and send no further cancel.
        layout.setDrawerLockMode(1, 3);
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 100));
        frames(40);
        assertEquals(-200, leftDrawer.getLeft());
        assertEquals(1, cancels[0]);
    }

    @Test
    public void expandingTheSheetSlidesItThenCommitsTheState() {
        FrameLayout parent = new FrameLayout(activity);
        View sheet = new View(activity);
        parent.addView(sheet, new FrameLayout.LayoutParams(-1, 300));
        show(parent);
        // Moving the sheet down by the parent's height starts it wholly below the visible area.
        sheet.offsetTopAndBottom(parent.getHeight());
        BottomSheetBehavior behavior = new BottomSheetBehavior(sheet);
        // Asking for state 3 first reports 2 while the sheet slides. It commits 3 only when the
        // sheet's top reaches parent height − 300, fully shown.
        behavior.setState(3);
        frames(6);
        assertEquals(2, behavior.state);
        assertTrue(sheet.getTop() < parent.getHeight() && sheet.getTop() > parent.getHeight() - 300);
        frames(20);
        assertEquals(3, behavior.state);
        assertEquals(parent.getHeight() - 300, sheet.getTop());
    }
}
