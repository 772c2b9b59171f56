/*
 * Plain layout params that carry a fixed gravity and a mutable peeking flag for one child.
 */
package drawer;

import android.view.ViewGroup;

/** Layout params of a DrawerLayout child: gravity 3 or 5 makes it that edge's drawer, 0 content. */
public final class DrawerParams extends ViewGroup.LayoutParams {
    public final int gravity;
    /** The drawer shows only its edge after a touch there. */
    public boolean peeking;

    public DrawerParams(int width, int height, int gravity) {
        super(width, height);
        this.gravity = gravity;
    }
}
