/*
 * Hands out one random UUID kept in private preferences: it is created on the first call and found
 * again on later ones. PendingTask kind 6 runs on this store before anything is read, so whatever
 * it changes in the preferences is already seen by the same call.
 */
package appset;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import task.PendingTask;

/**
 * Keeps this app's app set id in the app_set_id_storage preferences. An id unused for 390 days
 * is dropped and a new one made.
 */
public class AppSetIdStore {
    public final Context context;

    public AppSetIdStore(Context context) {
        this.context = context;
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    public String getAppSetId() {
        new PendingTask(this, 6).run();
        SharedPreferences preferences = preferences(context);
        String id = preferences.getString("app_set_id", null);
        SharedPreferences.Editor editor = preferences.edit();
        if (id == null) {
            id = UUID.randomUUID().toString();
            editor.putString("app_set_id", id);
        }
        // The last-use time is written whether the id was new or found. commit writes
        // synchronously, so a reader right after this sees both keys.
        editor.putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit();
        return id;
    }
}
