/*
 * A banner screen whose banner goes in through PendingTask kind 15.
 */
package me.Bratatra.Hindi_Bible.activity;

public class HighlightActivity extends BannerActivity {
    public HighlightActivity() {
        super(15);
    }
}
