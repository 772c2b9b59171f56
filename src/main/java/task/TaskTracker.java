package task;

/** The tracker PendingTask's second constructor keeps as its target (kind 3). */
public class TaskTracker {
}
