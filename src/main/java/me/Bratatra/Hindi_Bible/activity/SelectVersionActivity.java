/*
 * A banner screen whose banner goes in through PendingTask kind 22.
 */
package me.Bratatra.Hindi_Bible.activity;

public class SelectVersionActivity extends BannerActivity {
    public SelectVersionActivity() {
        super(22);
    }
}
