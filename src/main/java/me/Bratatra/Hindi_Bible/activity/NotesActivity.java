/*
 * A banner screen whose banner goes in through PendingTask kind 16.
 */
package me.Bratatra.Hindi_Bible.activity;

public class NotesActivity extends BannerActivity {
    public NotesActivity() {
        super(16);
    }
}
