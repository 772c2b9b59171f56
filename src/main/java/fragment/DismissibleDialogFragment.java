/*
 * Pairs a dialog with a listener: dismiss closes the dialog at once and posts PendingTask kind 26
 * to the main looper.
 */
package fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import task.PendingTask;

/** Holds a dialog; dismissing it tells dismissListener afterwards, on the main thread. */
public final class DismissibleDialogFragment {
    public final Dialog dialog;
    public final DialogInterface.OnDismissListener dismissListener;

    public DismissibleDialogFragment(Dialog dialog, DialogInterface.OnDismissListener dismissListener) {
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }

    public void dismiss() {
        dialog.dismiss();
        // This is posted even when called on the main thread, so the task runs only after dismiss
        // has returned.
        new Handler(Looper.getMainLooper()).post(new PendingTask(this, 26));
    }
}
