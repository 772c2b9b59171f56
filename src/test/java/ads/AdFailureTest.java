/*
 * Checks a banner load's failure path in three rounds on one AdView. A listener receives the
 * single code 1, and a null listener is skipped without a log line. A listener that throws
 * RemoteException has the exception caught and logged once at WARN under the Ads tag.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import task.CallbackHolder;

@RunWith(RobolectricTestRunner.class)
public class AdFailureTest {

    private static void load(AdView adView) {
        adView.loadAd(new BannerRequest(new CallbackHolder(13)));
        // Idling the main looper runs the posted load result before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedLoadTellsListenerDropsWithoutOneAndLogsRemoteException() {
        AdView adView = new AdView(RuntimeEnvironment.getApplication());
        List<Integer> codes = new ArrayList<>();

        adView.listener = codes::add;
        load(adView);
        assertEquals(List.of(1), codes);

        adView.listener = null;
        load(adView);
        // Logs gather across rounds, so this empty check also shows that the first round logged
        // nothing. The single entry counted later therefore comes from the third round.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        RemoteException failure = new RemoteException("binder gone");
        adView.listener = code -> {
            throw failure;
        };
        load(adView);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("Could not notify onAdFailedToLoad event.", logs.get(0).msg);
        assertSame(failure, logs.get(0).throwable);
    }
}
