/*
 * Shows the notificationTitle and notificationShare strings from the launching intent and replaces
 * them when a new intent arrives. The share button reads the current intent's extras at click
 * time, so it always uses the newest intent. It takes the shared text from the DAILY_VERSE_NO
 * extra and the chooser title from the DAILY_VERSE_TEXT extra. The banner is added by PendingTask
 * kind 12, posted on adContainer.
 */
package me.Bratatra.Hindi_Bible;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import component.BackHandlingActivity;
import task.PendingTask;

/** The daily verse notification's tap target: shows the verse it carries and shares it. */
public class DailyVerseActivity extends BackHandlingActivity {
    public AdView adView;
    public FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_verse);
        adContainer = findViewById(R.id.ad_container);
        show(getIntent());
        findViewById(R.id.share).setOnClickListener(button -> {
            Bundle extras = getIntent().getExtras();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, extras.getString("me.example.Hindi_Bible.DAILY_VERSE_NO"));
            startActivity(Intent.createChooser(send, extras.getString("me.example.Hindi_Bible.DAILY_VERSE_TEXT")));
        });
        adContainer.post(new PendingTask(this, 12));
    }

    // The intent is SINGLE_TOP, so a newer verse reaches an open screen here.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later share clicks read this intent rather than the first one.
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("notificationTitle"));
        ((TextView) findViewById(R.id.verse)).setText(intent.getStringExtra("notificationShare"));
    }
}
