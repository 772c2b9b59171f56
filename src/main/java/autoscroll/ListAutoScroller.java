/*
 * Turns touches in the outer fifth of a list's height into a scroll ramp. Each such touch sets the
 * ramp's target speed and direction. The first one also raises all three flags and posts
 * PendingTask kind 8 for the next animation frame. Lifting the finger either ends the run outright
 * while needsReset is still set, or calls stop so the ramp eases out.
 */
package autoscroll;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import task.PendingTask;

/**
 * Scrolls a list while a finger is held near its top or bottom edge, easing in and out. Set it as
 * the list's touch listener.
 */
public final class ListAutoScroller implements View.OnTouchListener {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public final ScrollRamp scroller = new ScrollRamp(500, 500);
    public final View targetView;
    public final ListView listView;

    public ListAutoScroller(ListView listView) {
        this.listView = listView;
        targetView = listView;
    }

    /** The list can still scroll in the ramp's direction. */
    public boolean shouldAnimate() {
        // With no target speed yet (0) this checks upward, since only a positive speed picks
        // direction 1.
        return listView.canScrollList(scroller.targetVelocityY > 0 ? 1 : -1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        int height = listView.getHeight();
        // For a 1000-pixel list the edge is 200: y below 200 scrolls up, y above 800 scrolls down,
        // and the middle leaves the ramp as it was.
        float edge = height / 5f;
        float speed = listView.getResources().getDisplayMetrics().density;
        float y = event.getY();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
                && (y < edge || y > height - edge)) {
            // The speed is in pixels per millisecond, negative towards the top.
            scroller.targetVelocityY = y < edge ? -speed : speed;
            if (!animating) {
                animating = needsReset = needsCancel = true;
                targetView.postOnAnimation(new PendingTask(this, 8));
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A lift before the first frame ends the scroll at once; otherwise it ramps down.
            if (needsReset) {
                animating = false;
            } else if (animating) {
                scroller.stop();
            }
        }
        // Returning false leaves the event to the list itself, so its normal touch handling goes
        // on.
        return false;
    }
}
