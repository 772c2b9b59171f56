/*
 * A banner screen whose banner goes in through PendingTask kind 21.
 */
package me.Bratatra.Hindi_Bible.activity;

public class SelectActivity extends BannerActivity {
    public SelectActivity() {
        super(21);
    }
}
