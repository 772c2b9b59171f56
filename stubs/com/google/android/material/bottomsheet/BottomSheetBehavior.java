// Stand-in for Material's BottomSheetBehavior: slides one sheet view to a state's spot; only what this app calls.
package com.google.android.material.bottomsheet;

import android.view.View;

import drag.DragHelper;
import task.SettleTracker;

/** States: 2 settling, 3 expanded, 4 collapsed to peekHeight, 5 hidden below the parent. */
public class BottomSheetBehavior {
    public final DragHelper viewDragHelper;
    public int state = 4;
    public int peekHeight;
    private final View sheet;
    private final SettleTracker settleTracker;

    public BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
        viewDragHelper = new DragHelper(sheet.getContext(), 0);
        settleTracker = new SettleTracker(this, sheet);
    }

    public void setStateInternal(int state) {
        this.state = state;
    }

    /** Slides the sheet within its laid-out parent to show all of it, peekHeight of it or none. */
    public void setState(int state) {
        // Unlike Material, this stub accepts 5 even for a sheet that is not hideable, and slides
        // any other unknown state out of view as if hidden.
        int parentHeight = ((View) sheet.getParent()).getHeight();
        int top = state == 3 ? parentHeight - sheet.getHeight()
                : state == 4 ? parentHeight - peekHeight : parentHeight;
        if (viewDragHelper.smoothSlideViewTo(sheet, sheet.getLeft(), top)) {
            setStateInternal(2);
            settleTracker.settle(state);
        } else {
            setStateInternal(state);
        }
    }
}
