/*
 * Detaches a view from its container at once while the container keeps drawing it, then plays an
 * exit animator. When the exit ends, PendingTask kind 25 is posted on the container.
 */
package fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import task.PendingTask;

/** Takes a view out of its container but keeps it drawn until its exit animation ends. */
public final class TransitionEndTask extends AnimatorListenerAdapter {
    /** What waits for the exit to finish. */
    public interface Effect {
        void complete();
    }

    public final ViewGroup container;
    public final View view;
    public final Effect effect;

    public TransitionEndTask(ViewGroup container, View view, Effect effect) {
        this.container = container;
        this.view = view;
        this.effect = effect;
    }

    /** Removes the view and plays the exit, an animator on the view. */
    public void start(Animator exit) {
        // startViewTransition has to come before removeView, or the view would vanish at once
        // instead of animating out.
        container.startViewTransition(view);
        container.removeView(view);
        exit.addListener(this);
        exit.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posting moves the follow-up to a later pass of the container's loop, out of the
        // animator's own callback.
        container.post(new PendingTask(this, 25));
    }
}
