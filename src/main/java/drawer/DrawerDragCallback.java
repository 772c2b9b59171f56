/*
 * Ties one drawer edge to its DrawerLayout and helper. A touch on the edge posts PendingTask kind
 * 11 on the layout 160 ms later, and every touch posts its own task.
 */
package drawer;

import androidx.drawerlayout.widget.DrawerLayout;

import drag.DragHelper;
import task.PendingTask;

/** One edge of a DrawerLayout: its drawer's gravity (3 left, 5 right) and the helper sliding it. */
public final class DrawerDragCallback {
    public final DragHelper dragHelper;
    public final int gravity;
    public final DrawerLayout drawerLayout;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity, DragHelper dragHelper) {
        this.drawerLayout = drawerLayout;
        this.gravity = gravity;
        this.dragHelper = dragHelper;
    }

    /** A finger came down on this edge: the drawer peeks if it stays a moment. */
    public void onEdgeTouched() {
        drawerLayout.postDelayed(new PendingTask(this, 11), 160);
    }
}
