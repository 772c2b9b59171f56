/*
 * Shows the app name as its only view, schedules the daily notification broadcast, and posts
 * PendingTask kind 24 for 1.5 seconds later. The tests check that the reading screen has been
 * started by then and that the splash is finishing.
 */
package me.Bratatra.Hindi_Bible.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import component.BackHandlingActivity;
import me.Bratatra.Hindi_Bible.R;
import me.Bratatra.Hindi_Bible.alarm.AlarmReceiver;
import task.PendingTask;

/** The launcher: sets the daily verse alarm, then opens the reading screen after a short splash. */
public class SplashActivity extends BackHandlingActivity {
    public static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        setContentView(name);

        Intent notify = new Intent(this, AlarmReceiver.class).setAction("me.example.Hindi_Bible.DISPLAY_NOTIFICATION");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every launch.
        // setRepeating with it replaces the earlier alarm, so each launch moves the first firing
        // to one day after that launch.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, notify,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, broadcast);

        new Handler(Looper.getMainLooper()).postDelayed(new PendingTask(this, 24), SPLASH_MILLIS);
    }
}
