/*
 * Covers background and bookkeeping helpers under Robolectric: LiveData posting from another
 * thread, the future from Worker.startWork, AppSetIdStore keeping or renewing an id by age, and
 * ListenerRegistration dispatch and removal. It also checks ClientConnection and ConnectionMonitor
 * reporting through the main looper, and what PendingTask's run does. Work posted to the main
 * thread runs only when idleMain drains its looper, so tests post, idle, then assert.
 */
package work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.work.Worker;

import appset.AppSetIdStore;
import client.ApiClient;
import listeners.ListenerRegistration;
import listeners.TaskListener;
import task.ClientConnection;
import task.ConnectionMonitor;
import task.PendingTask;
import task.TaskOwner;
import task.TaskTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTasksTest {
    /**
     * 86,400,000 ms. Being long, it keeps products such as 391 × DAY_MS (about 3.4 × 10^10) from
     * overflowing int.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postValueFromBackgroundDeliversOnlyLatestOnMainThread() throws Exception {
        List<String> delivered = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        LiveData<String> data = new LiveData<String>() {
            @Override
            public void setValue(String value) {
                delivered.add(value);
                threads.add(Thread.currentThread());
                super.setValue(value);
            }
        };
        Thread poster = new Thread(() -> {
            data.postValue("first");
            // Both posts land before the main looper runs; the second replaces the pending value,
            // so only one setValue happens, with "second".
            data.postValue("second");
        });
        poster.start();
        poster.join();
        idleMain();
        assertEquals(List.of("second"), delivered);
        assertEquals(List.of(Looper.getMainLooper().getThread()), threads);
        assertEquals("second", data.getValue());
    }

    @Test
    public void startWorkCompletesFutureWithResultOrThrown() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Worker succeeding = new Worker() {
            @Override
            public WorkResult doWork() {
                return WorkResult.SUCCESS;
            }
        };
        IllegalStateException thrown = new IllegalStateException("disk full");
        Worker failing = new Worker() {
            @Override
            public WorkResult doWork() {
                throw thrown;
            }
        };
        assertEquals(WorkResult.SUCCESS, succeeding.startWork(executor).get(5, TimeUnit.SECONDS));
        // A thrown exception completes the future exceptionally; get wraps it in an
        // ExecutionException whose cause is the very same instance.
        ExecutionException e = assertThrows(ExecutionException.class,
                () -> failing.startWork(executor).get(5, TimeUnit.SECONDS));
        assertSame(thrown, e.getCause());
        // Shutting down lets the executor's thread end once both tasks are done.
        executor.shutdown();
    }

    @Test
    public void appSetIdKeptWithin390DaysAndRenewedAfter() {
        AppSetIdStore store = new AppSetIdStore(RuntimeEnvironment.getApplication());
        SharedPreferences preferences = AppSetIdStore.preferences(store.context);
        long now = System.currentTimeMillis();

        preferences.edit().putString("app_set_id", "recent")
                .putLong("app_set_id_last_used_time", now - 389 * DAY_MS).commit();
        assertEquals("recent", store.getAppSetId());
        assertTrue(preferences.getLong("app_set_id_last_used_time", -1) >= now);

        preferences.edit().putString("app_set_id", "stale")
                .putLong("app_set_id_last_used_time", now - 391 * DAY_MS).commit();
        String renewed = store.getAppSetId();
        assertNotEquals("stale", renewed);
        assertEquals(renewed, preferences.getString("app_set_id", null));
        assertTrue(preferences.getLong("app_set_id_last_used_time", -1) >= now);
    }

    @Test
    public void dispatchCallsDelegateUntilRemoved() {
        int[] calls = {0};
        ListenerRegistration registration = new ListenerRegistration(new TaskListener(() -> calls[0]++));
        // Using Runnable::run as the executor runs the delegate inline, so the count can be read
        // right after.
        registration.dispatch(Runnable::run);
        assertEquals(1, calls[0]);
        // After remove, dispatch must not reach the delegate, so the count stays at 1.
        registration.remove();
        registration.dispatch(Runnable::run);
        assertEquals(1, calls[0]);
    }

    @Test
    public void signInConnectsSignOutDisconnectsAndRequiredSignInFails() {
        ApiClient client = new ApiClient();
        ClientConnection connection = new ClientConnection(client);
        connection.signIn();
        // signIn and signOut act through the main looper, so the flag changes only after idling.
        idleMain();
        assertTrue(client.connected);

        connection.signOut();
        idleMain();
        assertFalse(client.connected);
        // The reason names the client by its fully qualified class.
        assertEquals("client.ApiClient disconnecting because it was signed out.", client.lastDisconnectReason);

        List<Integer> codes = new ArrayList<>();
        // signInRequired must pass the callback a status with code 4, exactly once.
        new ConnectionMonitor(status -> codes.add(status.code)).signInRequired();
        idleMain();
        assertEquals(List.of(4), codes);
    }

    @Test
    public void trackedTaskAlwaysThrows() {
        // With a fresh owner and tracker, run throws NullPointerException; the test pins that
        // behaviour.
        assertThrows(NullPointerException.class,
                () -> new PendingTask(new TaskOwner(), new TaskTracker()).run());
    }
}
