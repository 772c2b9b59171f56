/*
 * A banner screen whose banner goes in through PendingTask kind 19.
 */
package me.Bratatra.Hindi_Bible.activity;

public class ResultsActivity extends BannerActivity {
    public ResultsActivity() {
        super(19);
    }
}
