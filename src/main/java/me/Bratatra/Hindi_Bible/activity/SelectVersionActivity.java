package me.Bratatra.Hindi_Bible.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import component.BackHandlingActivity;
import me.Bratatra.Hindi_Bible.R;
import task.PendingTask;

public class SelectVersionActivity extends BackHandlingActivity {
    public AdView adView;
    public FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen);
        adContainer = findViewById(R.id.ad_container);
        // The banner is put in once the container is attached.
        adContainer.post(new PendingTask(this, 22));
    }
}
