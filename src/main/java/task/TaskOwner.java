package task;

/** The task handed to PendingTask's second constructor, which does not keep it. */
public class TaskOwner {
}
