/*
 * A banner screen whose banner goes in through PendingTask kind 23.
 */
package me.Bratatra.Hindi_Bible.activity;

public class SettingsActivity extends BannerActivity {
    public SettingsActivity() {
        super(23);
    }
}
