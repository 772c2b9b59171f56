// Stand-in for AndroidX's DrawerLayout: lays out a content view and edge drawers; only what this app calls.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import drag.DragHelper;
import drawer.DrawerDragCallback;
import drawer.DrawerParams;

/** Children carry DrawerParams: gravity 0 fills the layout, 3 and 5 are drawers kept off screen. */
public class DrawerLayout extends ViewGroup {
    /** The children were sent a cancel in the current gesture. */
    public boolean mChildrenCanceledTouch;
    private final DrawerDragCallback left;
    private final DrawerDragCallback right;
    private int lockModeLeft;
    private int lockModeRight;

    public DrawerLayout(Context context) {
        super(context);
        int edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        left = new DrawerDragCallback(this, 3, new DragHelper(context, edgeSize));
        right = new DrawerDragCallback(this, 5, new DragHelper(context, edgeSize));
    }

    public View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((DrawerParams) child.getLayoutParams()).gravity == gravity) {
                return child;
            }
        }
        return null;
    }

    /** 0 unlocked; anything else keeps the drawer on the given edge where it is. */
    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        // Any gravity other than 3 sets the right lock, and the mode is only stored. The AndroidX
        // class, when locking a drawer closed, also closes it.
        if (edgeGravity == 3) {
            lockModeLeft = lockMode;
        } else {
            lockModeRight = lockMode;
        }
    }

    public int getDrawerLockMode(View drawer) {
        return ((DrawerParams) drawer.getLayoutParams()).gravity == 3 ? lockModeLeft : lockModeRight;
    }

    public void closeDrawer(View drawer, boolean animate) {
        DrawerParams params = (DrawerParams) drawer.getLayoutParams();
        int closedLeft = params.gravity == 3 ? -drawer.getWidth() : getWidth();
        params.peeking = false;
        if (!animate) {
            drawer.offsetLeftAndRight(closedLeft - drawer.getLeft());
        } else if ((params.gravity == 3 ? left : right).dragHelper.smoothSlideViewTo(drawer, closedLeft, drawer.getTop())) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = ((DrawerParams) child.getLayoutParams()).gravity == 0 ? width
                    : Math.min(width, child.getLayoutParams().width);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((DrawerParams) child.getLayoutParams()).gravity;
            int width = child.getMeasuredWidth();
            int childLeft = gravity == 3 ? -width : gravity == 5 ? r - l : 0;
            child.layout(childLeft, 0, childLeft + width, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mChildrenCanceledTouch = false;
            float x = event.getX();
            if (x < left.dragHelper.edgeSize) {
                left.onEdgeTouched();
            } else if (x > getWidth() - right.dragHelper.edgeSize) {
                right.onEdgeTouched();
            }
        }
        // Always false in this stub, so the layout never takes the gesture from its children. The
        // AndroidX class intercepts once its drag helper starts dragging a drawer.
        return false;
    }

    @Override
    public void computeScroll() {
        if (left.dragHelper.continueSettling() | right.dragHelper.continueSettling()) {
            postInvalidateOnAnimation();
        }
    }
}
