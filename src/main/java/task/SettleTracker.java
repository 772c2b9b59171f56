/*
 * settle records the target and posts PendingTask kind 14 for the sheet's next frame, but only
 * while settlingPosted is false. Calls made before that frame runs just replace targetState.
 */
package task;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Steps a bottom sheet's slide once per frame and commits targetState when it stops. */
public final class SettleTracker {
    public boolean settlingPosted;
    public final BottomSheetBehavior behavior;
    public int targetState;
    private final View sheet;

    public SettleTracker(BottomSheetBehavior behavior, View sheet) {
        this.behavior = behavior;
        this.sheet = sheet;
    }

    public void settle(int targetState) {
        this.targetState = targetState;
        if (!settlingPosted) {
            settlingPosted = true;
            sheet.postOnAnimation(new PendingTask(this, 14));
        }
    }
}
