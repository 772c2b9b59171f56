/*
 * A banner screen whose banner goes in through PendingTask kind 20.
 */
package me.Bratatra.Hindi_Bible.activity;

public class SearchActivity extends BannerActivity {
    public SearchActivity() {
        super(20);
    }
}
