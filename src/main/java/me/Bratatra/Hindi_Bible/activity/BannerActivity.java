/*
 * Gives each subclass the shared screen layout and posts that subclass's PendingTask kind on
 * adContainer, so one class serves every banner screen.
 */
package me.Bratatra.Hindi_Bible.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import component.BackHandlingActivity;
import me.Bratatra.Hindi_Bible.R;
import task.PendingTask;

/** A screen with a banner at its foot; bannerKind is the PendingTask kind that puts it in. */
public abstract class BannerActivity extends BackHandlingActivity {
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Fixed by each subclass constructor: HighlightActivity passes 15 and SettingsActivity passes
     * 23.
     */
    private final int bannerKind;

    protected BannerActivity(int bannerKind) {
        this.bannerKind = bannerKind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen);
        adContainer = findViewById(R.id.ad_container);
        // The banner is put in once the container is attached.
        adContainer.post(new PendingTask(this, bannerKind));
    }
}
