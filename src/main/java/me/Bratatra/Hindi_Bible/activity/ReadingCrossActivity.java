/*
 * A banner screen whose banner goes in through PendingTask kind 18.
 */
package me.Bratatra.Hindi_Bible.activity;

public class ReadingCrossActivity extends BannerActivity {
    public ReadingCrossActivity() {
        super(18);
    }
}
