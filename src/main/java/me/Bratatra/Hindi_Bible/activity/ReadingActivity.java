/*
 * A banner screen whose banner goes in through PendingTask kind 17.
 */
package me.Bratatra.Hindi_Bible.activity;

public class ReadingActivity extends BannerActivity {
    public ReadingActivity() {
        super(17);
    }
}
