/*
 * Maps animation time to a ramp value. Before stop is called, the value grows linearly to 0.5 over
 * rampUpDuration and then holds there. stop records the value and the time, and after that the
 * value rises linearly to 1.
 */
package autoscroll;

import android.view.animation.AnimationUtils;

/**
 * Eases an auto-scroll in and out. The value climbs from 0 to 0.5 over the ramp-up; after a stop
 * it runs on to 1 over rampDownDuration, so the factor 4v - 4v² rises to 1 and falls back to 0.
 */
public final class ScrollRamp {
    public long startTime;
    public long stopTime = -1;
    public long deltaTime;
    public float stopValue;
    public float targetVelocityY;
    public int rampDownDuration;
    private final int rampUpDuration;

    public ScrollRamp(int rampUpDuration, int rampDownDuration) {
        this.rampUpDuration = rampUpDuration;
        this.rampDownDuration = rampDownDuration;
    }

    public float getValueAt(long time) {
        // stopTime stays -1 until stop runs, which keeps every call on the ramp-up branch.
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * Math.min(1f, Math.max(0f, (time - startTime) / (float) rampUpDuration));
        }
        // Starts from 1 - stopValue, which gives the same factor as at the stop.
        float t = Math.min(1f, (time - stopTime) / (float) rampDownDuration);
        // Stopping at 0.25 (factor 0.75) gives 0.75 at once, still factor 0.75. It reaches 1 after
        // rampDownDuration, where the factor is 0.
        return 1f - stopValue * (1f - t);
    }

    public void stop() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        stopValue = getValueAt(now);
        stopTime = now;
    }
}
