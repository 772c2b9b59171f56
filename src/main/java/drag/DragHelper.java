/*
 * Drives an OverScroller for 250 ms from the view's current corner to a target, moving the view on
 * each continueSettling call. The caller keeps calling that, for example once per frame, while it
 * returns true. smoothSlideViewTo arms the helper by setting state 2. When the scroller finishes,
 * PendingTask kind 9 is posted to the main looper.
 */
package drag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.OverScroller;

import task.PendingTask;

/** Slides a child view of a parent to a spot, one step per frame. */
public final class DragHelper {
    /** Width in pixels of the parent's touch edge. */
    public final int edgeSize;
    /** 0 idle, 2 settling. */
    public int dragState;
    private final OverScroller scroller;
    private View capturedView;

    public DragHelper(Context context, int edgeSize) {
        this.edgeSize = edgeSize;
        scroller = new OverScroller(context);
    }

    public void setDragState(int state) {
        dragState = state;
    }

    /** Starts sliding the view to left and top; false where it is already there. */
    public boolean smoothSlideViewTo(View child, int left, int top) {
        capturedView = child;
        int dx = left - child.getLeft();
        int dy = top - child.getTop();
        // Here the state is left as it was and any running scroll is aborted.
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            return false;
        }
        scroller.startScroll(child.getLeft(), child.getTop(), dx, dy, 250);
        setDragState(2);
        return true;
    }

    /** Moves the view one step; false once the slide is over, when going idle is posted. */
    public boolean continueSettling() {
        if (dragState != 2) {
            return false;
        }
        boolean more = scroller.computeScrollOffset();
        // The offsets are the scroller's position minus the view's current one. The view therefore
        // lands on absolute coordinates, whatever moved it in between.
        capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
        capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
        if (!more) {
            new Handler(Looper.getMainLooper()).post(new PendingTask(this, 9));
        }
        return more;
    }
}
