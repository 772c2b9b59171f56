/*
 * The three outcomes a worker reports from doWork.
 */
package work;

/** What a worker's doWork returns. */
public enum WorkResult {
    SUCCESS, FAILURE, RETRY
}
