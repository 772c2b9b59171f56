/*
 * Wraps a Delegate whose dispatch method is the listener's whole action.
 */
package listeners;

/** A listener whose call is its delegate's dispatch(). */
public class TaskListener {
    public interface Delegate {
        void dispatch();
    }

    public final Delegate delegate;

    public TaskListener(Delegate delegate) {
        this.delegate = delegate;
    }
}
